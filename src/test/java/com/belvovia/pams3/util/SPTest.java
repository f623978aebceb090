package com.belvovia.pams3.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SPTest {

	// A sine of amplitude a at the centre of bin `bin` of an n-point transform.
	static float[] Sine(int n, float a, int bin) {
		float[] w = new float[n];
		for (int i = 0; i < n; i++)
			w[i] = (float) (a * Math.sin(2 * Math.PI * bin * i / n));
		return w;
	}

	@Test
	public void myFFTForwardThenInverse() {
		float[] x = Sine(64, 1, 5);
		float[] y = new float[64];
		assertTrue(SP.MyFFT(x, y, 64, 1));
		// sin = (e^iwt - e^-iwt)/2i: -0.5i at bin 5, +0.5i at bin 59, scaled by 1/N.
		for (int k = 0; k < 64; k++) {
			assertEquals(0, x[k], 1e-5);
			assertEquals(k == 5 ? -0.5 : k == 59 ? 0.5 : 0, y[k], 1e-5);
		}
		SP.MyFFT(x, y, 64, -1);
		assertArrayEquals(Sine(64, 1, 5), x, 1e-5f);
		assertArrayEquals(new float[64], y, 1e-5f);
	}

	@Test
	public void hanningSpectrumFindsPeakAndKeepsWave() {
		float[] w = Sine(1024, 3, 50);
		float[] spec = new float[SP.GetAmpSpecLen(1024)];
		assertEquals(400, spec.length);
		assertTrue(SP.GetAmpSpectrum(w, 1024, spec, 1));
		assertEquals(3, spec[50], 0.03);
		assertArrayEquals(Sine(1024, 3, 50), w, 0f);
		assertEquals(2.1213, SP.Rms(w, 1024), 1e-4);
	}

	@Test
	public void windowZeroKeepsBinOneAndTwoSpreadIt() {
		float[] spec = new float[400];
		SP.GetAmpSpectrum(Sine(1024, 3, 50), 1024, spec, 0);
		assertEquals(3, spec[50], 1e-3);
		assertEquals(0, spec[51], 1e-3);
		SP.GetAmpSpectrum(Sine(1024, 3, 50), 1024, spec, 1);
		// Hanning puts half of the centre bin's amplitude into each neighbour.
		assertEquals(2 * 1.9842962 * 3 / 8, spec[51], 1e-3);
		SP.GetAmpSpectrum(Sine(1024, 3, 50), 1024, spec, 2);
		// Hamming keeps 0.54 of the centre bin and puts 0.23 into each neighbour.
		assertEquals(1.8396962 * 3 * 0.54, spec[50], 1e-3);
		assertEquals(1.8396962 * 3 * 0.46 / 2, spec[51], 1e-3);
	}

	@Test
	public void spectrumOfNullIsFalse() {
		assertFalse(SP.GetAmpSpectrum(null, 1024, new float[400], 0));
		assertFalse(SP.GetAmpSpectrum(new float[1024], 1024, null, 0));
	}

	@Test
	public void amplitudeAppliesWindowFactor() {
		float[] xc = {3, 0, 0, 0, 0, 0, 0, 0};
		float[] xs = {4, 0.5f, 0, 0, 0, 0, 0, 0};
		float[] amp = new float[3];
		SP.Amplitude(amp, xc, xs, 8, 0);
		assertArrayEquals(new float[] {10, 1, 0}, amp, 1e-5f);
		SP.Amplitude(amp, xc, xs, 8, 2);
		assertArrayEquals(new float[] {18.396962f, 1.8396962f, 0}, amp, 1e-4f);
	}

	@Test
	public void rmsOfFirstLengthSamples() {
		assertEquals(Math.sqrt(14 / 3.0), SP.Rms(new float[] {1, 2, -3, 100}, 3), 1e-5);
	}
}
