package unnamed;

import java.util.Vector;

final class TopicFeedStateWriter implements ResultListener {
	private final AppController owner;

	TopicFeedStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		// Acts only on "s4". L.JSON is the topic feed: seven sections in the order of the home
		// list and of the img/lists/0..6 icons. showPage takes the first word of a section title
		// as its image folder under L.BASE, and pics is the number of cards 0.png, 1.png, ... of a
		// topic (img/pages/<folder>/<j>/) or of a sub-topic (img/pages/<folder>/<j>/<k>/).
		if (value != null && value.equals("s4")) {
			{
				scope.getStrict("L").toObject().getProperty("JSON").assign(owner.newInstance(AppController.feedClass, new ChainedVector(owner, 1).append(owner.newArray(new ChainedVector(owner, 7)
					.append(section("Number & Arithmetic", new ChainedVector(owner, 4).append(topic("Number 1", 1)).append(topic("Number 2", 1)).append(topic("Number 3", 1))
						.append(topic("Number 4", 1, new ChainedVector(owner, 2).append(topic("Number 4.1", 1)).append(topic("Number 4.2", 1))))))
					.append(section("Algebra", new ChainedVector(owner, 4).append(topic("Algebra 1", 1)).append(topic("Algebra 2", 1)).append(topic("Algebra 3", 3)).append(topic("Algebra 4", 1))))
					.append(section("Graphs", new ChainedVector(owner, 2)
						.append(topic("Graphs 1", 1, new ChainedVector(owner, 4).append(topic("Graphs 1.1", 1)).append(topic("Graphs 1.2", 1)).append(topic("Graphs 1.3", 1)).append(topic("Graphs 1.4", 1))))
						.append(topic("Graphs 2", 1))))
					.append(section("Statistics & Probability", new ChainedVector(owner, 7).append(topic("Statistics 1", 1)).append(topic("Statistics 2", 1)).append(topic("Statistics 3", 1))
						.append(topic("Statistics 4", 1)).append(topic("Statistics 5", 1)).append(topic("Statistics 6", 1))
						.append(topic("Statistics 7", 1, new ChainedVector(owner, 2).append(topic("Statistics 7.1", 1)).append(topic("Statistics 7.2", 1))))))
					.append(section("Geometry & Measures", new ChainedVector(owner, 6)
						.append(topic("Geometry 1", 1, new ChainedVector(owner, 1).append(topic("Geometry 1.1", 1))))
						.append(topic("Geometry 2", 1)).append(topic("Geometry 3", 1)).append(topic("Geometry 4", 1))
						.append(topic("Geometry 5", 1, new ChainedVector(owner, 1).append(topic("Geometry 5.1", 1))))
						.append(topic("Geometry 6", 1))))
					.append(section("Vectors / Trigonometry", new ChainedVector(owner, 2).append(topic("Vectors 1", 1)).append(topic("Vectors 2", 1))))
					.append(section("Time / Greek Alphabet", new ChainedVector(owner, 2).append(topic("Time 1", 1)).append(topic("Time 2", 1))))))));
			}
		}
	}

	/* { title: title, topics: [topics] } */
	private ScriptValue section(String title, Vector topics) {
		return owner.newInstance(AppController.sectionClass, new ChainedVector(owner, 2).append(new ScriptValue(owner, title)).append(owner.newArray(topics)));
	}

	/* { title: title, pics: pics } */
	private ScriptValue topic(String title, long pics) {
		return owner.newInstance(AppController.topicClass, new ChainedVector(owner, 2).append(new ScriptValue(owner, title)).append(new ScriptValue(owner, pics)));
	}

	/* { title: title, pics: pics, subs: [subs] } */
	private ScriptValue topic(String title, long pics, Vector subs) {
		return owner.newInstance(AppController.subTopicClass, new ChainedVector(owner, 3).append(new ScriptValue(owner, title)).append(new ScriptValue(owner, pics)).append(owner.newArray(subs)));
	}

}
