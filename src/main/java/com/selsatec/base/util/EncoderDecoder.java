package com.selsatec.base.util;

import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to provide decode, encode functionalities. The purpose for
 * this class is to centralize the configuration of encoder and decoder
 * 
 * 
 */

public class EncoderDecoder {

	private EncoderDecoder() {

	}

	/**
	 * This method is used to encode the data using base64
	 * 
	 * @param dataToEncode
	 * @return the Base64 encoded string
	 * 
	 */

	public static String encode(final String dataToEncode) {

		if (StringUtils.isEmpty(dataToEncode)) {
			return dataToEncode;
		}
		// Encode and decode both use the platform default charset, so a round trip holds only when
		// both sides share that default.
		final Base64.Encoder enc = Base64.getEncoder();
		/*
		 * Encoding the bytes of the string rather than the string itself, so
		 * the data is preserved exactly as is.
		 */
		return enc.encodeToString(dataToEncode.getBytes());
	}

	/**
	 * This method is used to decode the Base64 string supplied.
	 * 
	 * @param encodedData
	 * @return String decoded
	 */

	public static String decode(final String encodedData) {

		if (StringUtils.isEmpty(encodedData)) {
			return encodedData;
		}
		// The basic decoder rejects line breaks and URL-safe characters with
		// IllegalArgumentException.
		final Base64.Decoder dec = Base64.getDecoder();

		return new String(dec.decode(encodedData));

	}

}
