package soundcard;

// Stand-in for a sound card: registers the one stand-in mixer with Java Sound
// (META-INF/services/javax.sound.sampled.spi.MixerProvider names this class).

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class soundcardprovider extends MixerProvider {
	static soundcard card = new soundcard();

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { soundcard.info };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == soundcard.info)
			return card;
		throw new IllegalArgumentException("no such mixer: " + info);
	}
}
