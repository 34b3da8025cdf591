/*
 * Holds the request and session key names used for paging and current-URL data, and rebuilds the
 * URL of the current request together with its query parameters.
 */
package com.hx.util;

import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class SystemUtil {

	/**
	 * 分页参数名
	 */
	public static final String PAGESCROLL_PARAS_NAME = "_j2ee_pagescroll_paras";
	public static final String PAGESCROLL_PARAS_PREFIX_IN_SESSION = "_j2ee_pagescroll_paras";
	/**
	 * 当前url
	 */
	public static final String CUR_URL_NAME = "_j2ee_cur_url";
	/**
	 * 当前url(不带分页信息)
	 */
	public static final String CUR_URL_WITHOUT_PAGESCROLLPARAS_NAME = "_j2ee_cur_url_without_pagescrollparas";
	public static final String VO_PAGESCROLL_NEED_PROCESS_NAME="_j2ee_vo_pagescroll_need_process";
	private static final ThreadLocal threadLocal = new ThreadLocal<>();
	
	
	/**
		 * 获取当前操作URL (含参数)
		 * 
		 * @param request
		 * @return
		 */
		public static String getCurUrl(HttpServletRequest request) {
			// A URL already stored as a request attribute under CUR_URL_NAME is returned as is,
			// without rebuilding.
			if (request.getAttribute(CUR_URL_NAME) != null)
				return (String) request.getAttribute(CUR_URL_NAME);

			String url = request.getRequestURI();

			Enumeration paraNames = request.getParameterNames();
			StringBuffer paras = new StringBuffer();
			//拼装参数
			while (paraNames.hasMoreElements()) {
				String paraName = (String) paraNames.nextElement();
				String[] paraValues = request.getParameterValues(paraName);
				// Each value of a multi-valued parameter becomes its own pair, e.g. a=1&a=2; names
				// and values are URL-encoded with the platform default charset.
				for (int i = 0; i < paraValues.length; i++) {
					paras.append('&').append(URLEncoder.encode(paraName)).append(
							'=').append(URLEncoder.encode(paraValues[i]));
				}
			}
			// Every pair was prefixed with '&', so the first one is swapped for '?'; with no
			// parameters the bare URI is returned.
			if (paras.length() > 0) {
				paras.replace(0, 1, "?");
				url += paras.toString();
			}
			return url;
		}
	
}
