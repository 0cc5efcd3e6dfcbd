/*
 * Encodes bytes to Base64 text using the standard 64-character alphabet, and decodes such text
 * back to bytes. The encoder reads input in groups of three bytes, using a state counter and
 * keeping the previous byte in old so it can split bits across characters. It then pads the last
 * group with '='. The decoder removes newlines, sizes its output from the text length minus the
 * padding, and rebuilds bytes four characters at a time.
 */
package com.ht.exam.ztk.basis;

public class Base64 
{
	static String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static byte[] encodeData = new byte[64];
	
	static
	{
		for(int i = 0; i < 64; ++i)
		{
			byte c = (byte)charSet.charAt(i);
			encodeData[i] = c;
		}
	}
	
	private Base64()
	{
		
	}
	
	public static String encode(String s)
	{
		return encode(s.getBytes());
	}
	
	public static String encode(byte[] src)
	{
		return encode(src, 0, src.length);
	}
	
	public static String encode(byte[] src, int start, int length)
	{
		// Each started group of three bytes needs four characters, plus one newline per 72 input
		// bytes; for example, length 5 gives (7/3)*4 = 8 characters and no newline.
		byte[] dst = new byte[(length + 2) / 3 * 4 + length / 72];
		int x = 0;
		int dstIndex = 0;
		int state = 0;
		int old = 0;
		int len = 0;
		int max = length + start;
		
		for(int i = start; i < max; ++i)
		{
			x = src[i];
			switch(++state)
			{
				case 1:
					dst[dstIndex++] = encodeData[(x >> 2) & 0x3f];
					break;
				case 2:
					dst[dstIndex++] = encodeData[((old << 4) & 0x30) | ((x >> 4) & 0xf)];
					break;
				case 3:
					dst[dstIndex++] = encodeData[(((old << 2) & 0x3c) | ((x >> 6) & 3))];
					dst[dstIndex++] = encodeData[x & 0x3f];
					state = 0;
					break;
			}
			old = x;
			// len counts source bytes, not output characters, so a newline follows every 72 input
			// bytes, which always falls on a group boundary.
			if(++len >= 72)
			{
				dst[dstIndex++] = (byte)'\n';
				len = 0;
			}
		}
		
		// One leftover byte (state 1) emits its low 2 bits as a character plus "==", and two
		// leftover bytes (state 2) emit the low 4 bits plus "=".
		switch(state)
		{
			case 1:
				dst[dstIndex++] = encodeData[(old << 4) & 0x30];
				dst[dstIndex++] = '=';
				dst[dstIndex++] = '=';
				break;
			case 2:
				dst[dstIndex++] = encodeData[(old << 2) & 0x3c];
				dst[dstIndex++] = '=';
				break;
		}
		
		return new String(dst);
	}
	
	public static byte[] decode(String s)
	{
		s = s.replace("\n", "");
		int end = 0;
		if(s.endsWith("="))
			++end;
		if(s.endsWith("=="))
			++end;
		
		// Every four characters give three bytes, less one per trailing '='; for example, "QUI="
		// gives 3 - 1 = 2 bytes.
		byte[] result = new byte[(s.length() + 3) / 4 * 3 - end];
		
		try
		{
			int dst = 0, code;
			for(int src = 0; src < s.length(); ++src)
			{
				code = charSet.indexOf(s.charAt(src));
				// Decoding stops at the first character outside the alphabet, and '=' padding is
				// such a character.
				if(code == -1)
					break;
					
				switch(src % 4)
				{
					case 0:
						result[dst] = (byte)(code << 2);
						break;
					case 1:
						result[dst++] |= (byte)((code >> 4) & 3);
						result[dst] = (byte)(code << 4);
						break;
					case 2:
						result[dst++] |= (byte)((code >> 2) & 0xf);
						result[dst] = (byte)(code << 6);
						break;
					case 3:
						result[dst++] |= (byte)(code & 0x3f);
						break;
				}	
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			
		}
		
		return result;
	}
}
