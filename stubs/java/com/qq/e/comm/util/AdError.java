// Stand-in for the ad SDK's error (com.qq.e.comm.util.AdError); the stand-in ads never fail.
package com.qq.e.comm.util;

/**
 * Unlike the SDK's, carries no error code or message.
 */
public class AdError {
}
