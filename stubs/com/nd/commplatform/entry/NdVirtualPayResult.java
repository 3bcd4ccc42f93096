/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): a purchase's receipt.
 */
package com.nd.commplatform.entry;

public class NdVirtualPayResult {
}
