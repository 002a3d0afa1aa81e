package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import opengl.common;

import plugins.fmodplayer.fmodplayer;

import scene.scene;

/**
 * The music clock: an mp3 played on the stand-in sound card advances in real time, fmodplayer
 * hands its time to the scene, and stopping keeps the position.
 */
public class resource_mp3_fmodTest {
	@Test
	public void musicMovesTheSceneClock() throws Exception {
		resource_mp3_fmod r = new resource_mp3_fmod();
		r.setDirectory("src/test/resources/");
		r.setFilename("tone.mp3");
		r.load();
		common.scenes[0] = new scene();
		fmodplayer p = new fmodplayer();
		p.pluginit();
		p.init();
		p.mp3.setResource(r);
		p.play.setValue(true);
		p.render();
		Thread.sleep(1500);
		p.render();
		long t = r.getTime();
		assertTrue("played " + t + " ms in 1500 ms", t > 500 && t <= 1500);
		assertEquals(t / 1000.0f, common.currentTime, 0.1f);
		r.stop();
		Thread.sleep(200);
		assertEquals(t, r.getTime(), 60);
	}
}
