// Stand-in (substitut) de l'analyseur B de tatibouet pour PriviRex : construction non traduite apres l'analyse.
package tatibouet.bparser;

public class AfterParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public AfterParserException(String message) {
		super(message);
	}
}
