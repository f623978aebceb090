/*
 * Computes amplitude spectra of sampled signals. GetAmpSpectrum copies the samples, optionally
 * applies a Hann or Hamming window, runs the in-place radix-2 FFT with 1/N scaling, then turns
 * each real/imaginary bin pair into an amplitude with a per-window gain. Rms is a separate helper.
 */
package com.belvovia.pams3.util;

public class SP {

	//**************************************************************************
	// MyFFT()
	//**************************************************************************
	// In-place radix-2 FFT.
	// notes : 
	// N = number of samples (power of two)
	// X holds the real parts, Y the imaginary parts.
	// Flag = 1 gives the forward transform scaled by 1/N.
	public static boolean MyFFT(float[] X, float[] Y, int N, int Flag) {
		int i, j, k, l ;
		int n1, n2 ;
		float e, c, s, s1, c1, t ;
		float tr, ti ;
		int m = 0;
		/* check N */
		int power =1;
		// m ends as log2(N), the number of butterfly stages; for N=8 the loop stops at i=3 with
		// power 8.
		for ( i = 1; i < 16; i++ ) {
			m = i ;
			power = power*2;
			if ( power == N ) {
				break ;
			}
		}

		/* Data Index Bit Reversal */
		n1 = N - 1 ;
		j = 0 ;
		// j holds the bit-reversed index of i, and swapping only when i<j exchanges each pair
		// once; for N=8, index 1 swaps with 4.
		for (i = 0 ; i < n1; i++ ) {
			if ( i < j ) {
				tr = X[j] ;
				ti = Y[j] ;
				X[j] = X[i] ;
				Y[j] = Y[i] ;
				X[i] = tr ;
				Y[i] = ti ;
			}
			k = N / 2 ;
			// Adds one to j in reversed bit order: clears the high set bits, then sets the next
			// clear one.
			while ( k < (j+1)) {
				j -= k ;
				k = k / 2 ;
			}
			j += k ;
		}


		/*** FFT Butterflies ***/
		n2 = 1 ;
		for ( l = 1; l <= m; l++ ) {
			n1 = n2 ;
			n2 *= 2 ;

			// Twiddle step angle for this stage; Flag gives the sign of the sine and so the
			// transform direction.
			e = (float)(Math.PI/n1) ;

			c = 1.0F ;
			s = 0.0F ;
			c1 = (float)Math.cos(e) ;
			s1 = (float)(-Flag*Math.sin(e)) ;
				
			for ( j = 0; j < n1; j++ ) {
				for ( i = j; i < N; i += n2 ) {
					k = i + n1 ;
					tr = c * X[k] - s * Y[k] ;
					ti = c * Y[k] + s * X[k] ;
					X[k] = X[i] - tr ;
					Y[k] = Y[i] - ti ;
					X[i] += tr ;
					Y[i] += ti ;
				}
				t = c ;
				// Rotates the twiddle by the angle-addition formulas instead of calling cos/sin
				// for each j.
				c = c * c1 - s * s1 ;
				s = t * s1 + s * c1 ;
			}
		}

		/*  Scaling */
		if ( Flag == 1 ) {
			for ( i = 0; i < N; i++ ) {
				X[i] /= N ;
				Y[i] /= N ;
			}
		}
		return ( true ) ;
	}

	//**************************************************************************
	// Amplitude()
	//**************************************************************************
	public static void Amplitude(float[] amp, float[] xc, float[] xs, int n, int SelectWin) {
		float ValueFactor=0.0f;
		// Only N*100/256 bins are used; N=256 gives 100.
		int j = GetAmpSpecLen(n);
		if (SelectWin == 0) ValueFactor = 1.0f;
		if (SelectWin == 1) ValueFactor = 1.9842962f;
		if (SelectWin == 2) ValueFactor = 1.8396962f;
		// The factor 2 adds the mirrored negative-frequency half; a SelectWin other than 0-2
		// leaves ValueFactor 0, so every amplitude is 0.
		for (int k = 0; k < j; k++)
			amp[k] = (float) (2 * ValueFactor * Math.sqrt(
									  (xc[k] * xc[k]) + (xs[k] * xs[k])));
	}
	//**************************************************************************
	// GetAmpSpecLen()
	//**************************************************************************
	public static int GetAmpSpecLen(int N) {
		return N*100/256;
	}
	
	public static boolean GetAmpSpectrum(float[] wave, int len, float[] spec, int window) 
	{
		if( (wave == null) || (spec == null) ) {
			return false;
		}
		//Det kommer in ett Audio Vinduje;		
		float[] praw= new float[len];
		// Windowing works on a copy, so the caller's wave is left unchanged.
		System.arraycopy(wave, 0, praw, 0, len);
		float[] imag = new float[len];
		float[] real = new float[len];
		float pn = (float) (2*Math.PI/len);
		for (int k = 0; k < len; k++)
			{
				switch (window) {
				case 1:		// Praw-Hanning-Window
					praw[k] = (float) (praw[k]*0.5*(1 - Math.cos(pn*k)));
					break;
				case 2:		// Praw-Hamming-Window
					praw[k] = (float) (praw[k]*(0.54 - 0.46*Math.cos(pn*k)));
					break;
				default:
					break;
				}
				real[k] = praw[k];
				imag[k] = 0;
			}
		MyFFT(real,imag,len,1);
		Amplitude(spec,real,imag,len,window);
		return true;
	}
	
	public static float Rms(float[] y, int length){
		float sum = 0;
		for (int i = 0; i < length; i++) {
			sum += (y[i]*y[i]);
		}
		// A length of 0 gives 0/0, which is NaN.
		return (float) Math.sqrt( sum / length);
	}
	
}
