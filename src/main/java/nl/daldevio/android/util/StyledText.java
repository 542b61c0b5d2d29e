package nl.daldevio.android.util;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public final class StyledText {
	
	/**
	 * Applies a basic set of styles to the given text. Text can be
	 * decorated with prefixes and suffixes to indicate which parts of
	 * the text should be styled. The following styles are supported:
	 * 
	 * 	@@style@@ makes text here big and blue
	 * 	##style## makes text here gray 
	 * 	&&style&& makes text here big and gray
	 * 	__style__ makes text here dark blue
	 * 
	 * @param text Text to style
	 * @return Styled text
	 */
	public static CharSequence applyStyles(CharSequence text) {
		CharSequence result = text;
		// Each marker styles only its first pair. A second pair of the same marker stays as raw
		// text.
		result = applySpan(result, "@@", new RelativeSizeSpan(1.4f), new ForegroundColorSpan(0xFF4198EC));
		result = applySpan(result, "##", new RelativeSizeSpan(1.0f), new ForegroundColorSpan(0xFF7E7E7E));		
		result = applySpan(result, "&&", new RelativeSizeSpan(1.4f), new ForegroundColorSpan(0xFF7E7E7E));
		result = applySpan(result, "__", new RelativeSizeSpan(1.0f), new ForegroundColorSpan(0xFF0B6EAD));		
		return result;
	}		
	
	/**
	 * Builds a styled text based on two parts, one big one small.
	 * 
	 * @param big Main text, big
	 * @param small Secondary text, small
	 * @return Styled text
	 */
	public static CharSequence buildStyledText(String big, String small) {
		StringBuilder bldr = new StringBuilder();
		// Empty parts add no markers, so nothing is styled for them.
		if (big.length() > 0) {
			bldr.append("@@").append(big).append("@@");
		}
		if (small.length() > 0) {
			bldr.append("##").append(small).append("##");
		}
		return StyledText.applyStyles(bldr.toString());
	}

	private static CharSequence applySpan(CharSequence text, String key, CharacterStyle ...styles) {
		CharSequence result = text;
		int keyLength = key.length();
		// startStyle points just past the opening marker. For "a@@bc@@" with "@@": indexOf gives
		// 1, startStyle 3, endStyle 5, and "bc" is styled.
		int startStyle = result.toString().indexOf(key) + keyLength;
		int endStyle = result.toString().indexOf(key, startStyle); 
		if (startStyle >= 0 && endStyle >= 0) {
			SpannableStringBuilder str = new SpannableStringBuilder(result);
			for (CharacterStyle style : styles) {
				str.setSpan(style, startStyle, endStyle, 0);
			}
			// The closing marker is deleted first so startStyle stays valid. Deleting the opening
			// one first would shift the end by keyLength.
			str.delete(endStyle, endStyle + keyLength);
			str.delete(startStyle - keyLength, startStyle);
			result = str;
		}
		return result;
	}
}
