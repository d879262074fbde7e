// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : btrue et bfalse.
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import bob.expression.TExpression;

public class TPredConst extends TPredicat {

	public static final TPredConst VRAI = new TPredConst("btrue");
	public static final TPredConst FAUX = new TPredConst("bfalse");

	private final String Texte;

	private TPredConst(String texte) {
		Texte = texte;
	}

	static TPredConst De(boolean b) {
		return b ? VRAI : FAUX;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Texte);
	}

	public TPredicat Substituer(Map<String, TExpression> m) {
		return this;
	}

	TPredicat Simplifier(boolean validite) {
		return this;
	}
}
