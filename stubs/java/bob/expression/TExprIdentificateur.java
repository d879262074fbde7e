// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : identificateur B.
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.regex.Pattern;

public class TExprIdentificateur extends TExpression {

	private final String Ident;

	public TExprIdentificateur(String ident) {
		Ident = ident;
	}

	public String DonnerIdent() {
		return Ident;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Ident);
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return m.containsKey(Ident) ? m.get(Ident) : this;
	}

	public boolean equals(Object o) {
		return (o instanceof TExprIdentificateur) && Ident.equals(((TExprIdentificateur) o).Ident);
	}

	public int hashCode() {
		return Ident.hashCode();
	}

	/** Vrai si le nom apparait comme mot dans le texte B donne */
	public static boolean Apparait(String nom, String texte) {
		return Pattern.compile("\\b" + Pattern.quote(nom) + "\\b").matcher(texte).find();
	}

	/** Nouveau nom base_i qui n'apparait pas dans le texte B donne */
	public static TExprIdentificateur Frais(String base, String texte) {
		int i = 1;
		while (Apparait(base + "_" + i, texte)) {
			i++;
		}
		return new TExprIdentificateur(base + "_" + i);
	}
}
