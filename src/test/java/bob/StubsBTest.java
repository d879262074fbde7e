package bob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import bob.composant.TClause;
import bob.composant.TClauseAbstractConstants;
import bob.composant.TClauseAbstractVariables;
import bob.composant.TClauseAssertions;
import bob.composant.TClauseInvariant;
import bob.composant.TClauseOperations;
import bob.composant.TClauseProperties;
import bob.composant.TClauseTexte;
import bob.composant.TComposant;
import bob.composant.TOperation;
import bob.constantes.TNatureComposant;
import bob.expression.TExprIdentificateur;
import bob.predicat.TPredConst;
import bob.predicat.TPredNegation;
import bob.predicat.TPredicat;
import bob.substitution.TSubstitution;
import bob.traduire.Traduire;
import tatibouet.bparser.AfterParserException;
import tatibouet.bparser.BParser;
import tatibouet.bparser.ParseException;

/**
 * Stand-ins de l'analyseur B et de la bibliotheque bob : simplification, plus faibles
 * preconditions, ecriture relue par ProB, erreurs.
 */
public class StubsBTest {

	static final String COMPTEUR = "MACHINE Compteur\nVARIABLES st\nINVARIANT st : 0..3\nINITIALISATION st := 0\n"
			+ "OPERATIONS\n  inc = SELECT st < 3 THEN st := st + 1 END;\n  raz = SELECT st > 0 THEN st := 0 END\n"
			+ "ASSERTIONS st = 0 or st > 0\nEND\n";
	static final String COMPTEUR_R = "REFINEMENT CompteurR\nREFINES Compteur\nVARIABLES ct\n"
			+ "INVARIANT ct : 0..3 & ct = st\nINITIALISATION ct := 0\n"
			+ "OPERATIONS\n  inc = SELECT ct < 3 THEN ct := ct + 1 END;\n  raz = SELECT ct > 0 THEN ct := 0 END\n"
			+ "ASSERTIONS ct = 0 or ct = 1 or ct = 2 or ct = 3\nEND\n";
	// Toutes les substitutions traduites
	static final String SUBST = "MACHINE K\nSETS E = {e1, e2}; D\nCONSTANTS f\n"
			+ "PROPERTIES f : NAT +-> NAT & dom(f) <: {1, 2} & card({y | y : 1..3 & y /= 2}) = 2 & (f ; f)[{1}] = {}"
			+ " & bool(1 = 1) = TRUE & !(z).(z : NAT => z >= 0) & #(z).(z : NAT & f(z) = -1 - z)\n"
			+ "VARIABLES x, y\nINVARIANT x : NAT & y : NAT\nINITIALISATION x, y := 0, 0\nOPERATIONS\n"
			+ "  o1 = x, y := y, x;\n  o2 = x := y || y := x;\n  o3 = BEGIN x := 1 ; y := x END;\n"
			+ "  o4 = PRE x > 0 THEN skip END;\n  o5 = IF x = 0 THEN y := 1 ELSIF x = 1 THEN y := 2 END;\n"
			+ "  o6 = SELECT x = 0 THEN y := 1 WHEN x = 1 THEN y := 2 ELSE skip END;\n"
			+ "  o7 = CHOICE x := 1 OR x := 2 END;\n  o8 = ANY z WHERE z : NAT THEN x := z END;\n"
			+ "  o9 = LET z BE z = y + 1 IN x := z END;\n  o10 = x :: 0..2;\n  o11 = x :(x > y);\n"
			+ "  r <-- o12(a) = PRE a : NAT THEN r := a || BEGIN x := 1 ; y := 2 END END\nEND\n";

	static TComposant Lire(String texte, String ext) throws Exception {
		final File f = File.createTempFile("bob", ext);
		f.deleteOnExit();
		Files.write(f.toPath(), texte.getBytes("UTF-8"));
		return Traduire.traduire(BParser.analyse(f).getFirst());
	}

	static String Texte(TComposant c) throws IOException {
		final StringWriter w = new StringWriter();
		c.Afficher(w);
		return w.toString();
	}

	static <T> T Clause(TComposant c, Class<T> classe) {
		for (final TClause cl : c.DonnerClausesComposant()) {
			if (classe.isInstance(cl)) {
				return classe.cast(cl);
			}
		}
		return null;
	}

	static TPredicat Pred(String p) throws Exception {
		return Clause(Lire("MACHINE T\nASSERTIONS " + p + "\nEND\n", ".mch"), TClauseAssertions.class).DonnerAssertions().get(0);
	}

	static String Simp(String p) throws Exception {
		return Pred(p).Simplifier().toString();
	}

	static TSubstitution Corps(TComposant c, String op) {
		for (final TOperation o : Clause(c, TClauseOperations.class).DonnerOperations()) {
			if (o.DonnerNom().equals(op)) {
				return o.DonnerCorps();
			}
		}
		return null;
	}

	@Test
	public void simplifierConstantesEtLitteraux() throws Exception {
		assertEquals("st > 0", Simp("btrue & st > 0"));
		assertEquals("bfalse", Simp("bfalse & st > 0"));
		assertEquals("btrue", Simp("st > 0 or btrue"));
		assertEquals("st > 0", Simp("bfalse or st > 0"));
		assertEquals("st > 0", Simp("btrue => st > 0"));
		assertEquals("btrue", Simp("bfalse => st > 0"));
		assertEquals("btrue", Simp("st > 0 => btrue"));
		assertEquals("not(st > 0)", Simp("(st > 0 <=> bfalse)"));
		assertEquals("bfalse", Simp("not(btrue)"));
		assertEquals("st > 0", Simp("not(not((st > 0)))"));
		assertEquals("not(st > 0)", Simp("st > 0 => bfalse"));
		assertEquals("btrue", Simp("1 + 2 * 3 - 7 / 2 = 4 & 7 mod 3 = -(-1) & 1 > 0 & 1 /= 0 & 2 >= 2 & 2 : 0..3"));
		assertEquals("bfalse", Simp("1 = 0 or 2 <= 1 or 5 : 0..3 or 1 < 1 or 0 /: 0..3"));
		assertEquals("st + 2 > 0", Simp("st + (1 + 1) > 0"));
	}

	@Test
	public void simplifierImplicationEtQuantificateurs() throws Exception {
		assertSame(TPredConst.VRAI, Pred("st = 0 & st < 3 => st + 1 > 0").Simplifier());
		assertEquals("st > 0 => st + 1 = 0", Simp("st > 0 => st + 1 = 0"));
		assertSame(TPredConst.VRAI, Pred("st = 0 => not(st > 0)").Simplifier());
		assertSame(TPredConst.FAUX, Pred("st = 0 => st > 0").Simplifier());
		assertEquals("st < 3", Simp("not(st < 3 => bfalse)"));
		assertSame(TPredConst.VRAI, Pred("ct = 0 & ct = st => st = 0").Simplifier());
		assertSame(TPredConst.VRAI, Pred("st > 0 => st > 0").Simplifier());
		assertSame(TPredConst.VRAI, Pred("st > 0 & st > 0 => st > 0").Simplifier());
		assertSame(TPredConst.VRAI, Pred("st > 1 & ct < 2 => ct < 2 & st > 1").Simplifier());
		assertSame(TPredConst.VRAI, Pred("st = 1 & st = 2 => ct > 5").Simplifier());
		assertSame(TPredConst.VRAI, Pred("st = 2 => (st = 1 => bfalse)").Simplifier());
		// sous un not, l'egalite est gardee : le resultat reste equivalent
		assertEquals("st = 0", Simp("not(st = 0 => bfalse)"));
		assertEquals("not((st = 0 & ct > 0) => ct > 1)", Simp("not(st = 0 & ct > st => ct > 1)"));
		assertSame(TPredConst.FAUX, Pred("#(x).(x > 0 & bfalse)").Simplifier());
		assertSame(TPredConst.VRAI, Pred("#(x).(1 = 1)").Simplifier());
		assertSame(TPredConst.VRAI, Pred("!(x).(x : NAT => 1 > 0)").Simplifier());
		assertEquals("!(x).(x : NAT => x > 1)", Simp("!(x).(x : NAT => x > 0 + 1)"));
		assertEquals("#(x).(x > st)", Simp("#(x, y).(x > st & (y > 0 or not(y > 0)))"));
		assertEquals("bfalse", Simp("st > 0 & ct > 0 & not(st > 0 & ct > 0)"));
	}

	@Test
	public void plusFaiblesPreconditions() throws Exception {
		final TComposant c = Lire(COMPTEUR, ".mch");
		final TSubstitution inc = Corps(c, "inc");
		assertEquals("st < 3 => st + 1 = 0", inc.Appliquer(Pred("st = 0")).toString());
		assertEquals("st < 3", new TPredNegation(inc.Appliquer(TPredConst.FAUX)).Simplifier().toString());
		final TComposant k = Lire(SUBST, ".mch");
		final String[][] attendus = { { "o1", "x = 1", "y = 1" }, { "o2", "x < y", "y < x" }, { "o3", "y = 1", "1 = 1" },
				{ "o4", "y = 0", "x > 0 & y = 0" },
				{ "o5", "y > 0", "(x = 0 => 1 > 0) & ((not(x = 0) & x = 1) => 2 > 0) & ((not(x = 0) & not(x = 1)) => y > 0)" },
				{ "o6", "y > 0", "(x = 0 => 1 > 0) & (x = 1 => 2 > 0) & (not(x = 0 or x = 1) => y > 0)" },
				{ "o7", "x > 0", "1 > 0 & 2 > 0" }, { "o8", "x = 1", "!(z).(z : NAT => z = 1)" },
				{ "o9", "x = 1", "!(z).(z = y + 1 => z = 1)" }, { "o10", "x = 1", "!(x_1).(x_1 : 0..2 => x_1 = 1)" },
				{ "o11", "x = x_1", "!(x_2).(x_2 > y => x_2 = x_1)" }, { "o12", "x < y", "a : NAT & 1 < 2" } };
		for (final String[] a : attendus) {
			assertEquals(a[0], a[2], Corps(k, a[0]).Appliquer(Pred(a[1])).toString());
		}
		assertSame(TPredConst.VRAI, Corps(k, "o7").Appliquer(Pred("x > 0")).Simplifier());
		// IF sans ELSE : toujours faisable
		assertSame(TPredConst.VRAI, new TPredNegation(Corps(k, "o5").Appliquer(TPredConst.FAUX)).Simplifier());
		// variable liee : ni substituee, ni capturee
		assertEquals("#(x_1).(x_1 > x) & #(y).(y > 0)", Corps(k, "o1").Appliquer(Pred("#(x).(x > y) & #(y).(y > 0)")).toString());
	}

	@Test
	public void ecritureReluePareille() throws Exception {
		for (final String[] src : new String[][] { { COMPTEUR, ".mch" }, { COMPTEUR_R, ".ref" }, { SUBST, ".mch" } }) {
			final String une = Texte(Lire(src[0], src[1]));
			assertEquals(une, Texte(Lire(une, src[1])));
		}
		final TComposant r = Lire(COMPTEUR_R, ".ref");
		assertEquals(TNatureComposant.REFINEMENT, r.DonnerElem());
		assertEquals("CompteurR", r.DonnerEnteteComposant().DonnerName().DonnerIdent());
		assertEquals("REFINES", ((TClauseTexte) r.DonnerClausesComposant().get(0)).DonnerMotCle());
		assertTrue(Texte(r).startsWith("REFINEMENT CompteurR\nREFINES Compteur\nVARIABLES\n    ct\nINVARIANT\n    ct : 0..3 & ct = st\n"));
		// comme CopieMachineDansDossierTravail : listes vivantes, variables en constantes, invariant en proprietes
		final TComposant c = Lire(COMPTEUR, ".mch");
		final List<TClause> l = c.DonnerClausesComposant();
		l.set(0, new TClauseAbstractConstants(((TClauseAbstractVariables) l.get(0)).DonnerAbstractVariables()));
		((TClauseAbstractConstants) l.get(0)).DonnerAbstractConstants().add(new TExprIdentificateur("k"));
		l.set(1, new TClauseProperties(((TClauseInvariant) l.get(1)).DonnerInvariant()));
		l.subList(2, 4).clear();
		final String copie = "MACHINE Compteur\nABSTRACT_CONSTANTS\n    st, k\nPROPERTIES\n    st : 0..3\n"
				+ "ASSERTIONS\n    st = 0 or st > 0\nEND\n";
		assertEquals(copie, Texte(c));
		assertEquals(copie, Texte(Lire(copie, ".mch")));
	}

	@Test
	public void erreurs() throws Exception {
		try {
			Lire("MACHINE M\nVARIABLES x\nINVARIANT x : NAT &\nEND\n", ".mch");
			fail();
		} catch (final ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("[4,1]"));
		}
		try {
			Lire("MACHINE M\nOPERATIONS o = VAR v IN v := 1 END\nEND\n", ".mch");
			fail();
		} catch (final AfterParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("AVarSubstitution"));
		}
	}
}
