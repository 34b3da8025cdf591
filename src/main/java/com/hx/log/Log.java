package com.hx.log;

/**
 * The engine's log. It is the commons-logging Log itself, so it can be handed to code that takes
 * org.apache.commons.logging.Log.
 */
public interface Log extends org.apache.commons.logging.Log
{
}
