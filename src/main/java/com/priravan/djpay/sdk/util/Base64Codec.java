/*
 * Standard Base64 with the RFC 2045 alphabet, no line breaks and '=' padding. encode maps each
 * 3-byte group to 4 table characters and pads a 1- or 2-byte tail. decode first drops every
 * character outside the alphabet except '=', sizes its output from the padding at the end, then
 * reverses the mapping with decodeTable.
 */
package com.priravan.djpay.sdk.util;

/**
 * Base64编码解码
 */
public final class Base64Codec {

	/*
	 * This array is a lookup table that translates 6-bit positive integer index values into their
	 * "Base64 Alphabet" equivalents as specified in Table 1 of RFC 2045.
	 */


         private static final byte[] encodeTable = 
        { (byte) 'A', (byte) 'B', (byte) 'C',(byte) 'D',(byte) 'E',(byte) 'F',(byte) 'G',(byte) 'H',(byte) 'I', 
        (byte) 'J',(byte) 'K',(byte) 'L',(byte) 'M',(byte) 'N',(byte) 'O',(byte) 'P',(byte) 'Q',(byte) 'R', 
        (byte) 'S',(byte) 'T',(byte) 'U',(byte) 'V',(byte) 'W',(byte) 'X',(byte) 'Y',(byte) 'Z',(byte) 'a', 
        (byte) 'b',(byte) 'c',(byte) 'd',(byte) 'e',(byte) 'f',(byte) 'g',(byte) 'h',(byte) 'i',(byte) 'j', 
        (byte) 'k',(byte) 'l',(byte) 'm',(byte) 'n',(byte) 'o',(byte) 'p',(byte) 'q',(byte) 'r',(byte) 's', 
        (byte) 't',(byte) 'u',(byte) 'v',(byte) 'w',(byte) 'x',(byte) 'y',(byte) 'z',(byte) '0',(byte) '1', 
        (byte) '2',(byte) '3',(byte) '4',(byte) '5',(byte) '6',(byte) '7',(byte) '8',(byte) '9', (byte) '+',(byte) '/' };
	


	/**
	 * Base64-encodes the given data without line breaks, padding the output with '='.
	 * 
	 * @param in
	 *            array containing binary data to encode.
	 * 
	 * @return Base64-coded bytes.
	 */
	private static byte[] encodeCore(byte[] in) {
		int iLen = in.length;
		int op = 0;
		int i0, i1, i2;
		int o0, o1, o2, o3;
		byte[] input = in;
		byte[] output = null;
		int numTriples = iLen / 3;
		int remainder = iLen - numTriples * 3;
		// Output is four characters per started triple: 5 input bytes give 1 triple with remainder
		// 2, so 4*(1+1) = 8 bytes.
		if (remainder == 0)
			output = new byte[4 * in.length / 3];
		else
			output = new byte[4 * (in.length / 3 + 1)];
		int i = 0;
		int end = iLen - remainder;
		while (i < end) {
			i0 = (int) input[i++] & 0xff;
			i1 = (int) input[i++] & 0xff;
			i2 = (int) input[i++] & 0xff;

			// Regroups the triple's 24 bits into four 6-bit indexes, high bits first. The & 0xff
			// above keeps negative bytes from spreading sign bits into them.
			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			o3 = i2 & 0x3F;

			output[op++] = encodeTable[o0];
			output[op++] = encodeTable[o1];
			output[op++] = encodeTable[o2];
			output[op++] = encodeTable[o3];
		}
		// add any necessary padding for the one or two remaining bytes

		switch (remainder) {
			// One leftover byte fills two characters, its top 6 bits and then its low 2 bits
			// shifted up with zeros, followed by two '='.
			case 1:
				i0 = (int) input[in.length - 1] & 0xff;
				o1 = (i0 >>> 2) & 0x3F;
				o2 = (i0 << 4) & 0x3F;

				output[output.length - 4] = encodeTable[o1];
				output[output.length - 3] = encodeTable[o2];
				output[output.length - 2] = '=';
				output[output.length - 1] = '=';
				break;

			// Two leftover bytes give 16 bits plus two zero bits, so three characters and one '='.
			case 2:

				i0 = (int) input[in.length - 2] & 0xff;
				i1 = (int) input[in.length - 1] & 0xff;

				o1 = (i0 >>> 2) & 0x3F;
				o2 = ((i0 << 4) | (i1 >>> 4)) & 0x3F;
				o3 = (i1 << 2) & 0x3F;

				output[output.length - 4] = encodeTable[o1];
				output[output.length - 3] = encodeTable[o2];
				output[output.length - 2] = encodeTable[o3];
				output[output.length - 1] = '=';
				break;
			default:
		}
		return output;

	}

	public static final String encode(byte[] in) {
		if (in == null)
			return null;
		return new String(encodeCore(in));
	}

	/**
	 * This array is a lookup table that translates unicode characters drawn from the "Base64
	 * Alphabet" (as specified in Table 1 of RFC 2045) into their 6-bit positive integer equivalents.
	 * Characters that are not in the Base64 alphabet but fall within the bounds of the array are
	 * translated to -1.
	 */

	private static final byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'A'; i <= 'Z'; i++)
			decodeTable[i] = (byte) (i - 'A');
		for (int i = 'a'; i <= 'z'; i++)
			decodeTable[i] = (byte) (i - 'a' + 26);
		for (int i = '0'; i <= '9'; i++)
			decodeTable[i] = (byte) (i - '0' + 52);
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	public static final byte[] decode(String text) {
		if (text == null)
			return null;
		byte[] writableOutput;
		// Sizing assumes whole 4-character groups. For "QUI=" only the last char is '=', giving
		// (4/4-1)*3+2 = 2 bytes.
		String str = stripInvalidChars(text);
		if (str.charAt(str.length() - 2) == '=')
			writableOutput = new byte[(str.length() / 4 - 1) * 3 + 1];
		else if (str.charAt(str.length() - 1) == '=')
			writableOutput = new byte[(str.length() / 4 - 1) * 3 + 2];
		else
			writableOutput = new byte[str.length() / 4 * 3];

		int index = 0;
		int n = 0;
		byte b0, b1, b2, b3;

		// The loop stops before the final group because that group may carry padding and is
		// handled separately below. For "QUI=" the loop does not run.
		while (index < str.length() - 4) {

			b0 = decodeTable[str.charAt(index)];
			b1 = decodeTable[str.charAt(index + 1)];
			b2 = decodeTable[str.charAt(index + 2)];
			b3 = decodeTable[str.charAt(index + 3)];

			// The byte casts keep only the low 8 bits, so bits shifted out of b1 and b2 do not
			// matter.
			writableOutput[n] = (byte) ((b0 << 2) | (b1 >> 4));
			writableOutput[n + 1] = (byte) ((b1 << 4) | (b2 >> 2));
			writableOutput[n + 2] = (byte) ((b2 << 6) | b3);

			index += 4;
			n += 3;
		}
		// Two '=' mean the last group holds one byte, one '=' means two bytes, and none means
		// three. Each case writes at the end of writableOutput.
		if (str.charAt(str.length() - 2) == '=') {
			b0 = decodeTable[str.charAt(str.length() - 4)];
			b1 = decodeTable[str.charAt(str.length() - 3)];
			writableOutput[writableOutput.length - 1] = (byte) ((b0 << 2) | (b1 >> 4));

		} else if (str.charAt(str.length() - 1) == '=') {
			b0 = decodeTable[str.charAt(str.length() - 4)];
			b1 = decodeTable[str.charAt(str.length() - 3)];
			b2 = decodeTable[str.charAt(str.length() - 2)];
			writableOutput[writableOutput.length - 2] = (byte) ((b0 << 2) | (b1 >> 4));
			writableOutput[writableOutput.length - 1] = (byte) ((b1 << 4) | (b2 >> 2));
		} else {
			b0 = decodeTable[str.charAt(str.length() - 4)];
			b1 = decodeTable[str.charAt(str.length() - 3)];
			b2 = decodeTable[str.charAt(str.length() - 2)];
			b3 = decodeTable[str.charAt(str.length() - 1)];
			writableOutput[writableOutput.length - 3] = (byte) ((b0 << 2) | (b1 >> 4));
			writableOutput[writableOutput.length - 2] = (byte) ((b1 << 4) | (b2 >> 2));
			writableOutput[writableOutput.length - 1] = (byte) ((b2 << 6) | b3);
		}
		return writableOutput;
	}

	/**
	 * Keeps only '=' and alphabet characters, so whitespace and line breaks inside the text are
	 * ignored.
	 */
	private static String stripInvalidChars(String str) {
		StringBuilder result = new StringBuilder();
		for (int i = 0, length = str.length(); i < length; i++) {
			if (isValidChar((byte) str.charAt(i))) {
				result.append(str.charAt(i));
			}
		}
		return result.toString();
	}

	private static boolean isValidChar(byte c) {
		if (c == '=')
			return true;
		if (c < 0 || c >= 128 || decodeTable[c] == -1)
			return false;
		return true;
	}

}
