package com.hx.conf;

/**
 *
 * this class is introduced to indicate the config related info
 * including <Br> 1 - the ConfigFileName to be load, <Br> 2 - the configKey
 * used in the config file.
 */
public class ConfigContext
{
    /**
     * Both fields are set only in the constructor and have no setters, so an instance never
     * changes.
     */
    private String configFileName;
    private String configKey;


    public ConfigContext(String configFileName, String configKey)
    {
        this.configFileName = configFileName;
        this.configKey = configKey;
    }

    /**
     * return configFileName such as:  pangu_config.xml
     */
    public String getConfigFileName()
    {
        return configFileName;
    }

    /**
     * return configKey such as:  pangu
     */
    public String getConfigKey()
    {
        return configKey;
    }

    public String toString(){
        // For example: "configFileName:pangu_config.xml, configKey:pangu".
        return "configFileName:" + configFileName + ", configKey:" + configKey;
    }

}
