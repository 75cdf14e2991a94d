package unnamed;

import java.util.Vector;

final class CareersStateWriter implements ResultListener {
	private final AppController owner;

	CareersStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		// Acts only on "s5". L.IMG is the careers feed: careers() lists sections[0].topics, one
		// button per career, and showCareer(i) shows src2 (src as well on iPhone and Android) on
		// the background "#" + color. The colours are those of the section headers.
		if (value != null && value.equals("s5")) {
			{
				scope.getStrict("L").toObject().getProperty("IMG").assign(owner.newInstance(AppController.feedClass, new ChainedVector(owner, 1).append(owner.newArray(new ChainedVector(owner, 1)
					.append(owner.newInstance(AppController.careerSectionClass, new ChainedVector(owner, 1).append(owner.newArray(new ChainedVector(owner, 8)
						.append(career(0, "Career 1", "059FE3")).append(career(1, "Career 2", "75481E")).append(career(2, "Career 3", "5C358C")).append(career(3, "Career 4", "C80065"))
						.append(career(4, "Career 5", "F3943E")).append(career(5, "Career 6", "A2A93E")).append(career(6, "Career 7", "000000")).append(career(7, "Career 8", "059FE3"))))))))));
			}
		}
	}

	/* { title: title, color: color, src: "img/careers/<i>/0.png", src2: "img/careers/<i>/1.png" } */
	private ScriptValue career(int i, String title, String color) {
		return owner.newInstance(AppController.careerClass, new ChainedVector(owner, 4).append(new ScriptValue(owner, title)).append(new ScriptValue(owner, color))
			.append(new ScriptValue(owner, "img/careers/" + i + "/0.png")).append(new ScriptValue(owner, "img/careers/" + i + "/1.png")));
	}

}
