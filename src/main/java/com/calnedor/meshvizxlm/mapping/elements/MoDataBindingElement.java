package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;

/**
 * Stack to transmit the data binding type.
 */
public class MoDataBindingElement extends SoReplacedElement {

	/**
	 * Sets the data binding type to use in shape. 
	 */
	public static void set(SoState state, SoNode node, MoDataBinding.DataBinding binding) {
		// The last set() at a level wins; the binding is stored as given, null included.
		MoDataBindingElement element = (MoDataBindingElement) SoReplacedElement.getElement(state, MoDataBindingElement.class, node);
		if ( element != null )
			element.dataBinding = binding;
	}

	/**
	 * Gets the data binding type at priority over parents.
	 */
	public static MoDataBinding.DataBinding getDataBinding(SoState state) {
		MoDataBindingElement element = (MoDataBindingElement) SoElement.getConstElement(state, MoDataBindingElement.class);
		if ( element != null ) {
			return element.dataBinding;
		}
		// AUTO when no element is on the state; the field also defaults to AUTO.
		return MoDataBinding.DataBinding.AUTO;
	}

	/**
	 * Override the copyMatchInfo method.
	 */
	public SoElement copyMatchInfo() {
		// dataBinding must be copied because matches() compares it.
		MoDataBindingElement newElm = (MoDataBindingElement) super.copyMatchInfo();
		newElm.dataBinding = dataBinding;
		return newElm;
	}

	/**
	 * Compare the current element with another.
	 */
	public boolean matches(SoElement elm) {
		try {
			MoDataBindingElement otherElement = (MoDataBindingElement) elm;
			return super.matches(elm) && this.dataBinding == otherElement.dataBinding;
		} 
		catch (ClassCastException ex) {
			// An element of another class never matches.
			return false;
		}
	}

	public MoDataBinding.DataBinding dataBinding = MoDataBinding.DataBinding.AUTO;
}
