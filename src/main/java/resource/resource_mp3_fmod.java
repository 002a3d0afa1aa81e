package resource;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.JavaSoundAudioDevice;

import opengl.common;

/**
 * An mp3 played through Java Sound (JLayer decodes it). Times are in milliseconds: the position is
 * where the current run started plus what the sound line has played since.
 */
public class resource_mp3_fmod extends resource_base {
	byte[] data = null;
	AudioDevice device = null;
	long start = 0;

	/** The whole file is kept in memory, so that seeking can decode it again from its start. */
	public void load() {
		try {
			data = Files.readAllBytes(Paths.get(getPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		isloaded = true;
	}

	/** Plays from the given ms on a thread of its own; a run already playing is stopped. */
	public synchronized void play(int from) {
		stop();
		start = Math.max(from, 0);
		device = new JavaSoundAudioDevice();
		final AudioDevice d = device;
		final long ms = start;
		new Thread("mp3 " + filename) {
			public void run() {
				decode(d, ms);
			}
		}.start();
	}

	void decode(AudioDevice d, long from) {
		try {
			Bitstream bs = new Bitstream(new ByteArrayInputStream(data));
			Decoder decoder = new Decoder();
			d.open(decoder);
			// frames that end before from are skipped undecoded; the run then starts where the first
			// played frame begins (the end, when from lies beyond it)
			float at = 0;
			boolean skipping = true;
			Header h;
			while (d == device && (h = bs.readFrame()) != null) {
				if (at + h.ms_per_frame() > from) {
					if (skipping) begin(d, at);
					skipping = false;
					SampleBuffer out = (SampleBuffer) decoder.decodeFrame(h, bs);
					d.write(out.getBuffer(), 0, out.getBufferLength());
				}
				at += h.ms_per_frame();
				bs.closeFrame();
			}
			if (skipping) begin(d, at);
			d.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// at the end the position stays where the music ended
		synchronized (this) {
			if (d == device) stop();
		}
	}

	synchronized void begin(AudioDevice d, float ms) {
		if (d == device) start = (long) ms;
	}

	/** Stops the music; getTime keeps the position reached. */
	public synchronized void stop() {
		if (device == null) return;
		start = getTime();
		AudioDevice d = device;
		device = null;
		d.close();
	}

	/** Seeks: playing goes on from there, a stopped player starts there next. */
	public synchronized void setTime(long ms) {
		if (device != null)
			play((int) ms);
		else
			start = Math.max(ms, 0);
	}

	public synchronized long getTime() {
		return start + (device != null ? device.getPosition() : 0);
	}

	/** The global clock takes the music's position. */
	public void setCurrentTime() {
		common.currentTime = getTime() / 1000.0f;
	}

	/** Back to the start. */
	public void reset() {
		setTime(0);
	}
}
