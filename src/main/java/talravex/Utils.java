package talravex;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
	
	/**
	 * Every message is appended to this log for the whole run and never cleared. printLog dumps it
	 * all.
	 */
	private static  String str ="";
	
	public static void print(String s){
		System.out.println(s);
		str += s+"\n";
	}
	public static void printLog(){
		System.out.println(str);
	}
	public static void printErr(String s){
		System.out.println("[ERROR]: " + s);
		str += "[ERROR]: " + s+"\n";
	}
	/**
	 * Rounds to at most two decimals, so 3.14159 becomes 3.14. The format writes '.' in every
	 * locale, so that Double.valueOf can read it back.
	 */
	public static double roundTwoDecimals(double d) {
	    	DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
	    	return Double.valueOf(twoDForm.format(d));
		}
}
