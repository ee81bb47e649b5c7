// Stands in for Decider of Milne's weka wrapper: a Weka classifier read from a model file, deciding over the builder's header.
package weka.wrapper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import weka.classifiers.Classifier;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.SerializationHelper;

/**
 * Reads a serialized Weka classifier and maps its distribution to class values by position;
 * InstanceBuilder fills attributes by enum ordinal and leaves the class missing.
 */
public class Decider<A extends Enum<A>, C> {
	private Instances header;
	private List<C> classValues;
	private Classifier classifier;

	Decider(Instances header, List<C> classValues) {
		this.header = header;
		this.classValues = classValues;
	}

	public void load(File model) throws Exception {
		classifier = (Classifier) SerializationHelper.read(model.getPath());
	}

	public InstanceBuilder getInstanceBuilder() {
		return new InstanceBuilder();
	}

	public HashMap<C, Double> getDecisionDistribution(Instance instance) throws Exception {
		double[] distribution = classifier.distributionForInstance(instance);
		HashMap<C, Double> decision = new HashMap<>();
		for (int i = 0; i < distribution.length; i++)
			decision.put(classValues.get(i), distribution[i]);
		return decision;
	}

	public class InstanceBuilder {
		private double[] values = new double[header.numAttributes()];

		InstanceBuilder() {
			values[header.classIndex()] = weka.core.Utils.missingValue();
		}

		public InstanceBuilder setAttribute(A attribute, double value) {
			values[attribute.ordinal()] = value;
			return this;
		}

		public Instance build() {
			Instance instance = new DenseInstance(1.0, values);
			instance.setDataset(header);
			return instance;
		}
	}
}
