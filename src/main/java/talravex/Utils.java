package talravex;

import java.text.DecimalFormat;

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
	 * Rounds to at most two decimals, so 3.14159 becomes 3.14.
	 */
	public static double roundTwoDecimals(double d) {
	    	DecimalFormat twoDForm = new DecimalFormat("#.##");
	    	return Double.valueOf(twoDForm.format(d));
		}
}
