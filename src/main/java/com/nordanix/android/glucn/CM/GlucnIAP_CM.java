package com.nordanix.android.glucn.CM;

import com.nordanix.android.glucn.CT.GlucnIAP_CT;

/**
 * China Mobile's SMS billing: GlucnIAP_CT's flow on its own port.
 */
public class GlucnIAP_CM extends GlucnIAP_CT
{
	public GlucnIAP_CM()
	{
		m_strPortNum = "10658000";	// placeholder
	}
}
