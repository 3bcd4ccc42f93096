package com.nordanix.android.glucn.CU;

import com.nordanix.android.glucn.CT.GlucnIAP_CT;

/**
 * China Unicom's SMS billing: GlucnIAP_CT's flow on its own port.
 */
public class GlucnIAP_CU extends GlucnIAP_CT
{
	public GlucnIAP_CU()
	{
		m_strPortNum = "10655000";	// placeholder
	}
}
