/*
 * Stand-in for Tencent's SMS billing (billing: not rebuilt): a billing point's description.
 */
package com.tencent.webnet;

public class PreSMSReturn {
	public boolean m_bSuccess;
	public String m_contents;
}
