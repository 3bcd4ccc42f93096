/*
 * Keeps one shared helper that holds the host activity, stores the goods sender in Config, and
 * opens WebActivity.
 */
package com.nordanix.android.glucn.WebRequest;

import android.app.Activity;
import android.content.Intent;

public class GoodsHelper {

    public Activity m_activity          = null;
    public static GoodsHelper m_instance = null;
    
    public GoodsHelper()
    {
    	// Only the first object built is registered here.
    	if(m_instance == null)
    		m_instance = this;
    }
   
    /**
     * Start reads m_instance and its activity without checks, so this must run first.
     */
    public static void Init(Activity act, GameSenderInterface sender)
    {
        if(m_instance == null)
            m_instance = new GoodsHelper();
        
        m_instance.m_activity = act;
        Config.m_goodsSender = sender;
    }
    
    public static void Start()
    {
        Intent intent = new Intent();
        intent.setClass(m_instance.m_activity, WebActivity.class);
        m_instance.m_activity.startActivity(intent);
    }
}
