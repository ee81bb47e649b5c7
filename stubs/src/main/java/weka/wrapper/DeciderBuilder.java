// Stands in for DeciderBuilder of Milne's weka wrapper: builds a Decider's Weka header from an enum of numeric attributes and a boolean class.
package weka.wrapper;

import java.util.ArrayList;
import java.util.Arrays;

import weka.core.Attribute;
import weka.core.Instances;

public class DeciderBuilder<A extends Enum<A>> {
	private String name;
	private Class<A> attributes;
	private String classAttribute;

	public DeciderBuilder(String name, Class<A> attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	// every attribute is built numeric
	public DeciderBuilder<A> setDefaultAttributeTypeNumeric() {
		return this;
	}

	public DeciderBuilder<A> setClassAttributeTypeBoolean(String name) {
		classAttribute = name;
		return this;
	}

	public Decider<A, Boolean> build() {
		ArrayList<Attribute> header = new ArrayList<>();
		for (A attribute : attributes.getEnumConstants())
			header.add(new Attribute(attribute.name()));
		header.add(new Attribute(classAttribute, Arrays.asList("false", "true")));

		Instances dataset = new Instances(name, header, 0);
		dataset.setClassIndex(header.size() - 1);
		return new Decider<>(dataset, Arrays.asList(false, true));
	}
}
