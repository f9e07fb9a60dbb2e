/*
 * Enables a scene-graph element class for a fixed set of action types and turns encoded text into
 * strings. One method reverses an alternating two-key XOR over the characters. The other two cast
 * their argument to String and return it.
 */
package unnamed;

import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoSearchAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.elements.SoElement;

public class ElementRegistry
{
	/**
	 * Each of the nine action types listed enables the element under the element's class stack
	 * index; only these actions are changed by this call.
	 */
	public static <E extends SoElement> void enableForAllActions(Class<E> elementClass) {
		SoCallbackAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoGLRenderAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoGetMatrixAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoSearchAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoGetBoundingBoxAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoWriteAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoHandleEventAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoPickAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
		SoGetPrimitiveCountAction.enableElement(elementClass, SoElement.getClassStackIndex(elementClass));
	}

	/**
	 * Decodes a string whose characters were XOR-ed, from the last one
	 * backwards, alternately with two keys.
	 */
	public static String decode(Object encoded) {
		Object source = encoded;
		int unusedKey = 2 << 3 ^ (3 ^ 5);
		String text;
		// The cast throws ClassCastException for a non-String argument.
		int length = (text = (String) source).length();
		char[] chars = new char[length];
		int secondKey = (3 & 5) << 3 ^ 2;
		int index;
		// Decoding starts at the last character and moves toward position 0.
		int next = index = length - (4 ^ 5);
		int firstKey = 5 << 4 ^ (2 ^ 5);
		for (; next >= 0; next = index) {
			int current = index;
			char ch = text.charAt(current);
			index--;
			// Going backwards, characters alternate keys: for length 4, positions 3 and 1 use the
			// first key and positions 2 and 0 use the second.
			chars[current] = (char) (ch ^ firstKey);
			// Odd lengths leave the loop here, after position 0 has taken the first key; even
			// lengths end when the loop test sees -1.
			if (index < 0) {
				break;
			}
			int previous = index;
			index--;
			chars[previous] = (char) (text.charAt(previous) ^ secondKey);
		}
		return new String(chars);
	}

	// Missing decoder: the text is left as it is.
	public static String decodeString(Object obj) {
		// A null argument is returned as null.
		return (String) obj;
	}

	// Missing decoder: the text is left as it is.
	public static String getMessage(Object obj) {
		return (String) obj;
	}
}
