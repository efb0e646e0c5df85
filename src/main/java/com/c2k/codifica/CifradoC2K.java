/*
 * Reversible character-shift encoding keyed by the Key field. Each character code gets a key
 * character code added, wrapping above 255 by subtracting 255, and decoding subtracts it back.
 * EDC2K2 packs the shifted codes as a pipe-separated decimal list in Base64 and reports any
 * failure as ExceptionPocoEsperada 555. EDC2K works on raw characters and returns null on failure.
 * main prints a sample decode and encode.
 */
package com.c2k.codifica;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import java.util.Base64;

public class CifradoC2K {
	
	 private static String Key ="KEY_PLACEHOLDER";
	 /**
	  * Encoding returns Base64 of "c1|c2|..."; decoding expects exactly that format, so output of
	  * one mode is input of the other.
	  */
	 public static String EDC2K2(String TextB64, boolean bEncrypt) throws ExceptionPocoEsperada {
		  try{
		  
	      int i=0;
	      int Temp=0;
	      int j=0;
	      int n=0;
	      String rtn="";
	      Integer[] KeyASCIIS = null;
	      Integer[] TextASCIIS = null;
	 
	      n=Key.length();
	      KeyASCIIS = new Integer[n];
	      for(int i2=0; i2<n; i2++){
	    	  KeyASCIIS[i2] = (int)Key.charAt(i2);
	      }
	      
	      String Text = TextB64;
	      // Decoding first rebuilds the shifted text: Base64 to a string, split on "|", each
	      // decimal parsed back into one char. Bad Base64 or a non-numeric piece throws and
	      // becomes code 555.
	      if (!bEncrypt) {
	    	  //primero decodifica el string
	          //Se pasaa arreglo de bytes
	          Text = new String(Base64.getDecoder().decode(TextB64));
	          //Se divide el arreglo separado por pipes y divide como lista
	          String[] letras = Text.split("\\|");
	          Text = "";
	          for(i=0 ; i<letras.length ; i++) {
	        	  int num = Integer.parseInt(letras[i]);
	        	  Text+= (char)num;
	          }
	      }else{
	    	  Text = TextB64;
	      }
	     
	      int largo = Text.length();
	     
	      TextASCIIS = new Integer[largo];
	      for(i=0; i<largo; i++){
	    	  TextASCIIS[i] = (int)Text.charAt(i);
	      }
	     
	      if(bEncrypt){
	          // j runs 1 to n-1 and then wraps to 1, so key index j-1 cycles through 0 to n-2:
	          // with n=4 the indices are 0,1,2,0,1 and so on. Decoding steps j the same way, which
	          // keeps both modes aligned.
	          for(int k=0;k<largo; k++){
	              j=j+1;
	              if (j >= n) {
	            	  j=1;
	              }
	              Temp = TextASCIIS[k] + KeyASCIIS[j-1];
	              // Example: 200 + 100 = 300 becomes 45; decoding computes 45 - 100 = -55, then
	              // adds 255 and gets 200 back.
	              if(Temp>255){
	            	  Temp = Temp - 255;
	              }
	              // Each code is written as a decimal followed by "|", and the last pipe is cut
	              // off afterwards. Codes 172 and 167 give "172|167". On empty text that cut
	              // throws, which is reported as code 555.
	              rtn += Temp+"|";
	             
	          }
	          //elimina ultimo pipe
	          rtn =rtn.substring(0,rtn.length()-1);
	          
	          return Base64.getEncoder().encodeToString(rtn.getBytes());
	      }else{
	          for(int k=0;k<largo; k++){
	              j=j+1;
	              if (j >= n) {
	            	  j=1;
	              }
	              Temp = TextASCIIS[k] - KeyASCIIS[j-1];
	              if(Temp<0){
	            	  Temp = Temp + 255;
	              }
	              rtn += (char)Temp;
	          }
	          return rtn;
	      }
		  }catch(Exception e) {
			  // Every exception, including parse, Base64 and index errors, is replaced by this one
			  // with code 555, and the cause is not attached.
			  throw new ExceptionPocoEsperada(555, "No se ha podido desencriptar la contrase\u00c3\u00b1a");
		  }
	}
	 
	/**
	 * Same shift as EDC2K2 on raw characters, with no Base64 or pipe list, so the result may hold
	 * non-printable characters. Any exception, such as a null Text, prints a trace and returns
	 * null.
	 */
	public String EDC2K(String Text, boolean bEncrypt) {
		try{
			
			
	      int i=0;
	      int Temp=0;
	      int j=0;
	      int n=0;
	      String rtn="";
	      Integer[] KeyASCIIS = null;
	      Integer[] TextASCIIS = null;
	 
	      n=Key.length();
	      KeyASCIIS = new Integer[n];
	      for(int i2=0; i2<n; i2++){
	    	  KeyASCIIS[i2] = (int)Key.charAt(i2);
	      }
	      
	      int largo = Text.length();
	     
	      TextASCIIS = new Integer[largo];
	      for(i=0; i<largo; i++){
	    	  TextASCIIS[i] = (int)Text.charAt(i);
	      }
	     
	      if(bEncrypt){
	          for(int k=0;k<largo; k++){
	              j=j+1;
	              if (j >= n) {
	            	  j=1;
	              }
	              Temp = TextASCIIS[k] + KeyASCIIS[j-1];
	              if(Temp>255){
	            	  Temp = Temp - 255;
	              }
	              rtn += (char)Temp;
	          }
	          return rtn;
	      }else{
	          for(int k=0;k<largo; k++){
	              j=j+1;
	              if (j >= n) {
	            	  j=1;
	              }
	              Temp = TextASCIIS[k] - KeyASCIIS[j-1];
	              if(Temp<0){
	            	  Temp = Temp + 255;
	              }
	              rtn += (char)Temp;
	          }
	          return rtn;
	      }
	 
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Prints the decoding of a stored encoded value, the encoding of a sample word and the
	 * decoding of a second value.
	 */
	public static void main(String [] args) {
		//se quitan los saltos de linea escritos como texto "\n"
		String cadena=("MjM4fDEzMnwxMzR8Njh8MTQ3fDEzNHwxNTN8MTE3fDE1MnwxNTB8MTUzfDE2OHwyMzB8MTc1fDIw\\n"+
				"M3wxNTd8MTQ5fDE2MHwxNTF8MTc1fDg1fDgzfDg0fDg1fDE0N3wxMzJ8MTM0fDY4fDE0N3wxMzR8\\n"+
				"MTUxfDg0fDg3fDEzNnwxNjd8MTU0fDIyOXwxNzh8MTk5fDE0NXwyMTZ8MTM2fDE3N3w4NHw4N3wx\\n"+
				"NjV8MTUzfDE2OHwyMjd8MTk3fDIxMHwxMzZ8MjI2fDIxN3wyMTh8MTAyfDE2MHw4NXw5Nnw4NXwx\\n"+
				"NDd8MTMyfDEzNHw2OHwxNDd8MTM0fDE1MXw4NHw4NXw4M3w4NHw4NXwxNDl8MTgwfDE5OXwxNTJ8\\n"+
				"MjE5fDEzNnwxNzd8ODR8ODd8OTh8MTY2fDE1NHwyMzB8MjEyfDE5OXwxNDR8MjE1fDIxM3wyMzR8\\n"+
				"MTUxfDEwM3wxNTh8OTl8ODd8MTU5fDEzMnwxMzR8Njh8MTQ3fDEzNHwxNTF8ODR8ODV8ODN8ODR8\\n"+
				"ODV8MTQ3fDEzMnwxMzZ8MTAzfDIyOXwyMDN8MjE2fDE2OHwxNTR8MTE5fDE0OXwxNjl8MjE2fDEz\\n"+
				"NHwxNjB8Njh8MTQ5fDE1MnwxNjd8MTAxfDEwOXw5NnwxMDB8MTEwfDE2MHwxNTB8MTUwfDEyMHwx\\n"+
				"NjV8MTUyfDE3N3wxMDN8MTA4fDEwOXwxMDN8MTEwfDIwNXwxMzR8MTQ2fDY4fDE0N3wxMzR8MTUx\\n"+
				"fDg0fDg1fDgzfDg0fDg1fDE0N3wxMzJ8MTM0fDY4fDE0OXwxODV8MjIwfDE1MXwxNjd8MTUyfDE2\\n"+
				"OHwxMTh8MjE0fDE5OXwyMDN8MTUxfDIzMHwxNzd8MjIwfDE3M3w4N3wxMDl8ODR8ODd8MjI0fDE2\\n"+
				"OXwyMTh8MTUxfDE5NHwxNTB8MjA5fDE3MnwxNTh8MTU2fDEzMnwxNTl8MjIyfDE0M3wyMjN8MTM1\\n"+
				"fDIxMnwxNzJ8MTkwfDE1MXwxMzZ8MTI1fDEzN3wxMjZ8MjIyfDE4MnwyMjR8ODl8MTcyfDE3NXwy\\n"+
				"MzZ8MTU0fDEwOHwxMTZ8MTQxfDEzNXwyMTh8MTY4fDE3NXw5MXwxNDl8MTQ2fDE1MXw4NHw4NXw4\\n"+
				"M3w4NHw4NXwxNDd8MTMyfDEzNHw2OHwxNDd8MTM0fDE1MXw4NnwxMTh8MTUwfDE1MXwxNTR8MjMw\\n"+
				"fDIxNXwxNzd8MTM3fDIzNnwxNzV8MjE5fDg2fDExMXw4M3w4NnwxMTh8MTkwfDE3M3wxNjd8MTEw\\n"+
				"fDE2OHwxODJ8MTcyfDExOXwxMzl8MTE2fDEwMnwxMDR8MTkwfDE2NnwxODl8OTB8MTg5fDE4MXwx\\n"+
				"ODR8ODZ8OTd8ODN8ODR8ODV8MTQ3fDEzMnwxMzR8Njh8MTQ3fDEzNHwxNTF8ODR8ODV8ODV8MTM3\\n"+
				"fDE2OHwyMTZ8MjE0fDE3NXwxMzZ8MTQ5fDE2MHwxNTF8ODZ8MTE4fDEyNHwxMjB8MTE4fDE4OHwx\\n"+
				"NzR8MTU1fDExM3wxNzB8MTkwfDE3NHwxMTd8MTA2fDEzM3wxMjd8MTI4fDIwNXwxNzZ8MTg2fDEx\\n"+
				"MXwxOTZ8MTM2fDE2M3w4NHw4NXw4M3w4NHw4NXwxNDd8MTMyfDEzNHw2OHwxNDd8MTM0fDE1MXw4\\n"+
				"NnwxMTh8MTY1fDE2Mnw4N3wxNzN8MTMyfDEzNnwxMzN8MjI5fDIxMnwxNzd8MTQ5fDE3MnwxNjZ8\\n"+
				"MTEwfDE1OHwyMTJ8MjA5fDE2MHw5NHwxNzJ8MTU0fDE2N3wxMDB8MTAxfDEwN3wxMDF8MTA0fDE2\\n"+
				"M3wxNTB8MTU2fDg5fDE3M3wyMTl8MjM0fDE1M3wxNjd8OTh8MTUxfDEwM3wyMjJ8MjE3fDIxN3wx\\n"+
				"NTB8MjI5fDIwM3wyMzR8MTY0fDE1MHwxNTl8MTUyfDE2NHwyMzB8MTQ3fDIwMXw4NnwyMjJ8MjE5\\n"+
				"fDIzNHwxNjZ8MTY3fDE1MnwxNjd8MTY1fDIxMnwyMDh8MjAyfDE0N3wyMzB8MTM2fDE1MXw4NHw4\\n"+
				"NXw4M3w4NHw4NXwxNDd8MTMyfDIyN3wxNjE=").replaceAll("\\\\n", "");
		// The replaceAll regex removes each literal backslash-n pair written into the pieces, so
		// they join into one continuous Base64 string before decoding.
		try {
			System.out.println(EDC2K2(cadena,false));
			cadena="contrasena";
			System.out.println("");
			System.out.println(EDC2K2(cadena,true));
			System.out.println(EDC2K2("MTgyfDEzNnwxNTB8NzJ8MjI1fDEzOHwyMzV8ODh8MTY3fDg3fDEwNHw4OXwyMzB8MTM2fDE1M3w4N3wxNjZ8MTM4fDEwNXw4OHwxMDV8MTAzfDEwNHwxMDV8MTY3fDE0NXwxNDR8ODF8MTU3fDE0N3wxNjF8OTd8ODl8MTMxfDg4fDEwMXwxNTF8MTgyfDE0N3wxMzF8MTYwfDEzOHwxODd8ODh8MTA0fDg3fDEwM3w4OXwxODV8MTM2fDE1M3w3MnwxODJ8MTM4fDIzNXw4OHwxMDF8MTEyfDExM3wxMTQ=",false));
		
		}catch(ExceptionPocoEsperada e) {
			e.printStackTrace();
			
		}
		
	}
	 
}
