/*
 * A checked exception carrying a message and an optional cause; GetStackTrace turns stack frames
 * into text, one frame per line, with one extra line break at the end.
 */
package priviRex;

public class ErreurException  extends Exception{

	private static final long serialVersionUID = 7894564895819395L;

	ErreurException(String Erreur){
		super(Erreur);
	}

	ErreurException(String Erreur,Throwable cause){
		super(Erreur,cause);
	}

	public  String GetStackTrace(){
		return GetStackTrace(super.getStackTrace());
	}

	public static String GetStackTrace(java.lang.StackTraceElement[] EltErr) {
		int i;
		String erreur="";
		for(i=0;i<EltErr.length;i=i+1){
			erreur=erreur+EltErr[i].toString()+"\n";
		}
		return erreur+"\n";
	};


}
