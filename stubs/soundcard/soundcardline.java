/*
 * Unlike the JDK's output lines, this one offers no controls such as gain and sends no LineEvents
 * on start, stop, open or close. Its position comes from System.nanoTime at the format's frame
 * rate, not from a device.
 */
package soundcard;

// Stand-in for a sound card's output: takes samples at the format's frame rate through a buffer of
// half a second (write blocks while it is full, as a real line), drops them and counts what was played.

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class soundcardline implements SourceDataLine {
	soundcard card;
	AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
	int bufferframes = 0;
	boolean open = false;
	boolean running = false;
	long written = 0;	// frames
	double played = 0;	// frames
	long mark = 0;		// nanoTime up to which played is counted
	int breaks = 0;		// stop, flush and close end a blocked write or drain

	soundcardline(soundcard c) {
		card = c;
	}

	/** counts the frames played since the last call: the buffer empties at the frame rate while running */
	synchronized void update() {
		long now = System.nanoTime();
		if (running)
			played = Math.min(written, played + (now - mark) * (double) format.getFrameRate() / 1e9);
		mark = now;
	}

	public synchronized void open(AudioFormat f, int buffersize) throws LineUnavailableException {
		if (open) return;
		if (f.getFrameRate() <= 0 || f.getFrameSize() <= 0)
			throw new IllegalArgumentException("format not fully given: " + f);
		format = f;
		bufferframes = buffersize == AudioSystem.NOT_SPECIFIED ? (int) (f.getFrameRate() / 2) : buffersize / f.getFrameSize();
		written = 0;
		played = 0;
		open = true;
		card.openlines.add(this);
	}

	public void open(AudioFormat f) throws LineUnavailableException {
		open(f, AudioSystem.NOT_SPECIFIED);
	}

	public void open() throws LineUnavailableException {
		open(format);
	}

	public synchronized void close() {
		open = false;
		running = false;
		breaks++;
		card.openlines.remove(this);
		notifyAll();
	}

	public boolean isOpen() {
		return open;
	}

	public synchronized int write(byte[] b, int off, int len) {
		int fs = format.getFrameSize();
		if (len % fs != 0)
			throw new IllegalArgumentException("not a whole number of frames: " + len);
		int b0 = breaks;
		int done = 0;
		while (done < len && open && b0 == breaks) {
			update();
			int free = bufferframes - (int) (written - (long) played);
			if (free > 0) {
				int n = Math.min(free, (len - done) / fs);
				written += n;
				done += n * fs;
			} else {
				try {
					wait(5);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return done;
	}

	public synchronized void drain() {
		int b0 = breaks;
		update();
		while (running && open && b0 == breaks && played < written) {
			try {
				wait(5);
			} catch (InterruptedException e) {
				break;
			}
			update();
		}
	}

	public synchronized void flush() {
		update();
		written = (long) played;
		played = written;
		breaks++;
		notifyAll();
	}

	public synchronized void start() {
		update();
		running = true;
	}

	public synchronized void stop() {
		update();
		running = false;
		breaks++;
		notifyAll();
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized boolean isActive() {
		update();
		return running && played < written;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public int getBufferSize() {
		return bufferframes * format.getFrameSize();
	}

	public synchronized int available() {
		update();
		return (bufferframes - (int) (written - (long) played)) * format.getFrameSize();
	}

	public int getFramePosition() {
		return (int) getLongFramePosition();
	}

	public synchronized long getLongFramePosition() {
		update();
		return (long) played;
	}

	public synchronized long getMicrosecondPosition() {
		update();
		return (long) (played * 1e6 / format.getFrameRate());
	}

	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	public Line.Info getLineInfo() {
		return soundcard.lineinfo;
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

	public void addLineListener(LineListener l) {
	}

	public void removeLineListener(LineListener l) {
	}
}
