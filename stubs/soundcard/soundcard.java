/*
 * Unlike the JDK's mixers, this one offers no target lines, no controls and no line
 * synchronization, and each supported getLine call makes a new line.
 */
package soundcard;

// Stand-in for a sound card: a Java Sound mixer with PCM output lines only (no inputs, no controls).

import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

public class soundcard implements Mixer {
	static final Mixer.Info info = new Mixer.Info("stand-in sound card", "vsys", "plays into nothing at the real rate", "1.0") {};
	// signed PCM of any rate, size and channel count, in both byte orders
	static final DataLine.Info lineinfo = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true) },
			AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
	Vector openlines = new Vector();
	boolean open = false;

	public Mixer.Info getMixerInfo() {
		return info;
	}

	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] { lineinfo };
	}

	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	public Line.Info[] getSourceLineInfo(Line.Info i) {
		return isLineSupported(i) ? getSourceLineInfo() : new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo(Line.Info i) {
		return new Line.Info[0];
	}

	public boolean isLineSupported(Line.Info i) {
		return i.matches(lineinfo);
	}

	public Line getLine(Line.Info i) {
		if (!isLineSupported(i))
			throw new IllegalArgumentException("not supported: " + i);
		return new soundcardline(this);
	}

	public int getMaxLines(Line.Info i) {
		return isLineSupported(i) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	public Line[] getSourceLines() {
		return (Line[]) openlines.toArray(new Line[0]);
	}

	public Line[] getTargetLines() {
		return new Line[0];
	}

	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("no synchronization");
	}

	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("no synchronization");
	}

	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	public void open() {
		open = true;
	}

	public void close() {
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public boolean isControlSupported(Control.Type t) {
		return false;
	}

	public Control getControl(Control.Type t) {
		throw new IllegalArgumentException("no controls");
	}

	/**
	 * Listeners are dropped, so no OPEN or CLOSE LineEvents are ever sent, unlike the JDK's
	 * mixers, which send them.
	 */
	public void addLineListener(LineListener l) {
	}

	public void removeLineListener(LineListener l) {
	}
}
