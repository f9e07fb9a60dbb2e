package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;

/**
 * Sets how the data sets of the following nodes are bound to the mesh: to its cells or to its
 * nodes, or found from the data set itself.
 */
public class MoDataBinding extends MoActionNode {

	/**
	 * Kinds of data binding.
	 */
	public enum DataBinding {
		AUTO,
		PER_CELL,
		PER_NODE
	}

	/**
	 * The data binding to use. Default is AUTO.
	 */
	public SoSFEnum<DataBinding> dataBinding = new SoSFEnum<DataBinding>(this, "dataBinding", SoField.FieldTypes.EXPOSED_FIELD, DataBinding.class, DataBinding.AUTO);

	public MoDataBinding() {
		super();
	}

	@Override
	public void doAction(SoAction action) {
		MoDataBindingElement.set(action.getState(), this, dataBinding.getValue(DataBinding.class));
	}
}
