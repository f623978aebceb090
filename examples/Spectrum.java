import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.belvovia.pams3.util.SP;

// Reads samples (their count a power of two) from standard input, takes the window (0, 1 or 2) as
// its argument, and prints the RMS and then each spectrum bin with its amplitude.
public class Spectrum {

	public static void main(String[] args) {
		int window = Integer.parseInt(args[0]);
		List<Float> samples = new ArrayList<>();
		Scanner in = new Scanner(System.in);
		while (in.hasNext())
			samples.add(Float.parseFloat(in.next()));
		int len = samples.size();
		float[] wave = new float[len];
		for (int i = 0; i < len; i++)
			wave[i] = samples.get(i);
		float[] spec = new float[SP.GetAmpSpecLen(len)];
		SP.GetAmpSpectrum(wave, len, spec, window);
		System.out.println("RMS " + SP.Rms(wave, len));
		for (int k = 0; k < spec.length; k++)
			System.out.println(k + " " + spec[k]);
	}
}
