// Stand-in (substitut) de l'analyseur B de tatibouet pour PriviRex : erreur de lecture ou de syntaxe.
package tatibouet.bparser;

public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}
