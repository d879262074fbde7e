// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : traduction de l'arbre
// de l'analyseur de ProB en objets B.
package bob.traduire;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import bob.composant.*;
import bob.constantes.TNatureComposant;
import bob.constantes.TOpLogique;
import bob.expression.*;
import bob.predicat.*;
import bob.substitution.*;
import de.be4.classicalb.core.parser.node.*;
import tatibouet.bparser.AfterParserException;
import tatibouet.bparser.Noeud;

public class Traduire {

	// Noeuds de ProB (nom de classe) et operateur B correspondant
	private static final Map<String, String> RELATIONS = Table("AEqualPredicate =", "ANotEqualPredicate /=",
			"ALessPredicate <", "ALessEqualPredicate <=", "AGreaterPredicate >", "AGreaterEqualPredicate >=",
			"AMemberPredicate :", "ANotMemberPredicate /:", "ASubsetPredicate <:", "ASubsetStrictPredicate <<:",
			"ANotSubsetPredicate /<:", "ANotSubsetStrictPredicate /<<:");
	private static final Map<String, String> LOGIQUES = Table("AConjunctPredicate ET", "ADisjunctPredicate OU",
			"AImplicationPredicate IMPLIQUE", "AEquivalencePredicate EQUIVALENT");
	private static final Map<String, String> BINAIRES = Table("AAddExpression +", "AMinusOrSetSubtractExpression -",
			"AMinusExpression -", "ASetSubtractionExpression -", "AMultOrCartExpression *", "AMultiplicationExpression *",
			"ACartesianProductExpression *", "ADivExpression /", "AModuloExpression mod", "APowerOfExpression **",
			"AUnionExpression \\/", "AIntersectionExpression /\\", "ARelationsExpression <->",
			"APartialFunctionExpression +->", "ATotalFunctionExpression -->", "APartialInjectionExpression >+>",
			"ATotalInjectionExpression >->", "APartialSurjectionExpression +->>", "ATotalSurjectionExpression -->>",
			"APartialBijectionExpression >+>>", "ATotalBijectionExpression >->>", "ADomainRestrictionExpression <|",
			"ADomainSubtractionExpression <<|", "ARangeRestrictionExpression |>", "ARangeSubtractionExpression |>>",
			"AOverwriteExpression <+", "ADirectProductExpression ><", "ACompositionExpression ;", "AConcatExpression ^",
			"AInsertFrontExpression ->", "AInsertTailExpression <-", "ARestrictFrontExpression /|\\",
			"ARestrictTailExpression \\|/", "AImageExpression [");
	private static final Map<String, String> UNAIRES = Table("AUnaryMinusExpression -", "AReverseExpression ~",
			"ACardExpression card", "ADomainExpression dom", "ARangeExpression ran", "APowSubsetExpression POW",
			"APow1SubsetExpression POW1", "AFinSubsetExpression FIN", "AFin1SubsetExpression FIN1", "AMinExpression min",
			"AMaxExpression max", "AGeneralUnionExpression union", "AGeneralIntersectionExpression inter",
			"ASeqExpression seq", "ASeq1Expression seq1", "AIseqExpression iseq", "AIseq1Expression iseq1",
			"APermExpression perm", "ASizeExpression size", "AFirstExpression first", "ALastExpression last",
			"AFrontExpression front", "ATailExpression tail", "ARevExpression rev", "AIdentityExpression id",
			"AGeneralConcatExpression conc");
	private static final Map<String, String> CONSTANTES = Table("ANatSetExpression NAT", "ANat1SetExpression NAT1",
			"AIntSetExpression INT", "AIntegerSetExpression INTEGER", "ANaturalSetExpression NATURAL",
			"ANatural1SetExpression NATURAL1", "ABoolSetExpression BOOL", "ABooleanTrueExpression TRUE",
			"ABooleanFalseExpression FALSE", "AMaxIntExpression MAXINT", "AMinIntExpression MININT",
			"AStringSetExpression STRING", "AEmptySetExpression {}", "AEmptySequenceExpression []");

	private final Noeud Source;

	private Traduire(Noeud n) {
		Source = n;
	}

	/** Composant B lu dans l'arbre de ProB ; une construction non traduite leve AfterParserException */
	public static TComposant traduire(Noeud n) throws AfterParserException {
		return new Traduire(n).Composant(n.DonnerRacine().getPParseUnit());
	}

	private static Map<String, String> Table(String... paires) {
		final Map<String, String> m = new HashMap<String, String>();
		for (final String p : paires) {
			m.put(p.substring(0, p.indexOf(' ')), p.substring(p.indexOf(' ') + 1));
		}
		return m;
	}

	private AfterParserException Erreur(Node n) {
		final String texte = (n.getStartPos() == null) ? "" : " : " + Source.DonnerTexte(n).trim();
		return new AfterParserException("Construction B non traduite (" + n.getClass().getSimpleName() + ")" + texte);
	}

	// Fils d'un noeud par son accesseur (getLeft, getPredicate ...)
	private static Object Fils(Node n, String accesseur) {
		try {
			return n.getClass().getMethod(accesseur).invoke(n);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> Liste(Node n, String accesseur) {
		return (List<T>) Fils(n, accesseur);
	}

	private static String Nom(List<TIdentifierLiteral> l) {
		String res = "";
		for (final TIdentifierLiteral t : l) {
			res = res + (res.isEmpty() ? "" : ".") + t.getText();
		}
		return res;
	}

	private TComposant Composant(PParseUnit u) throws AfterParserException {
		final TNatureComposant nature;
		if (u instanceof AAbstractMachineParseUnit) {
			nature = TNatureComposant.MACHINE;
		} else if (u instanceof ARefinementMachineParseUnit) {
			nature = TNatureComposant.REFINEMENT;
		} else if (u instanceof AImplementationMachineParseUnit) {
			nature = TNatureComposant.IMPLEMENTATION;
		} else {
			throw Erreur(u);
		}
		final AMachineHeader h = (AMachineHeader) Fils(u, "getHeader");
		if (!h.getParameters().isEmpty()) {
			throw new AfterParserException("Parametres de machine non traduits : " + Source.DonnerTexte(h));
		}
		final List<TClause> res = new ArrayList<TClause>();
		// REFINES est garde comme une clause texte
		if (nature != TNatureComposant.MACHINE) {
			res.add(new TClauseTexte("REFINES " + ((TIdentifierLiteral) Fils(u, "getRefMachine")).getText()));
		}
		for (final PMachineClause c : Liste(u, "getMachineClauses").toArray(new PMachineClause[0])) {
			res.add(Clause(c));
		}
		return new TComposant(new TEnteteComposant(new TExprIdentificateur(Nom(h.getName()))), nature, res);
	}

	private TClause Clause(PMachineClause c) throws AfterParserException {
		switch (c.getClass().getSimpleName()) {
		case "AVariablesMachineClause":
			return new TClauseAbstractVariables(Ids(c, "getIdentifiers"));
		case "AConcreteVariablesMachineClause":
			return new TClauseConcreteVariables(Ids(c, "getIdentifiers"));
		case "AAbstractConstantsMachineClause":
			return new TClauseAbstractConstants(Ids(c, "getIdentifiers"));
		case "AConstantsMachineClause":
			// ProB range CONSTANTS et CONCRETE_CONSTANTS dans le meme noeud
			return Source.DonnerTexte(c).startsWith("CONCRETE_CONSTANTS") ? new TClauseConcreteConstants(Ids(c, "getIdentifiers"))
					: new TClauseAbstractConstants(Ids(c, "getIdentifiers"));
		case "AInvariantMachineClause":
			return new TClauseInvariant(Pred(c, "getPredicates"));
		case "APropertiesMachineClause":
			return new TClauseProperties(Pred(c, "getPredicates"));
		case "AInitialisationMachineClause":
			return new TClauseInitialisation(Subst(c, "getSubstitutions"));
		case "AOperationsMachineClause":
			final List<TOperation> ops = new ArrayList<TOperation>();
			for (final POperation o : ((AOperationsMachineClause) c).getOperations()) {
				if (!(o instanceof AOperation)) {
					throw Erreur(o);
				}
				ops.add(new TOperation(Nom(((AOperation) o).getOpName()), Ids(o, "getParameters"), Ids(o, "getReturnValues"),
						Subst(o, "getOperationBody")));
			}
			return new TClauseOperations(ops);
		case "AAssertionsMachineClause":
			final List<TPredicat> l = new ArrayList<TPredicat>();
			for (final PPredicate p : ((AAssertionsMachineClause) c).getPredicates()) {
				l.add(Predicat(p));
			}
			return new TClauseAssertions(l);
		default:
			return new TClauseTexte(Source.DonnerTexte(c));
		}
	}

	private Vector<TExprIdentificateur> Ids(Node n, String accesseur) throws AfterParserException {
		final Vector<TExprIdentificateur> res = new Vector<TExprIdentificateur>();
		for (final PExpression e : Liste(n, accesseur).toArray(new PExpression[0])) {
			if (!(e instanceof AIdentifierExpression)) {
				throw Erreur(e);
			}
			res.add(new TExprIdentificateur(Nom(((AIdentifierExpression) e).getIdentifier())));
		}
		return res;
	}

	private List<TExpression> Exprs(Node n, String accesseur) throws AfterParserException {
		final List<TExpression> res = new ArrayList<TExpression>();
		for (final PExpression e : Liste(n, accesseur).toArray(new PExpression[0])) {
			res.add(Expression(e));
		}
		return res;
	}

	private TPredicat Pred(Node n, String accesseur) throws AfterParserException {
		return Predicat((PPredicate) Fils(n, accesseur));
	}

	private TExpression Expr(Node n, String accesseur) throws AfterParserException {
		return Expression((PExpression) Fils(n, accesseur));
	}

	private TSubstitution Subst(Node n, String accesseur) throws AfterParserException {
		return (Fils(n, accesseur) == null) ? null : Substitution((PSubstitution) Fils(n, accesseur));
	}

	private TPredicat Predicat(PPredicate p) throws AfterParserException {
		final String c = p.getClass().getSimpleName();
		if (LOGIQUES.containsKey(c)) {
			return new TPredLogique(TOpLogique.valueOf(LOGIQUES.get(c)), Pred(p, "getLeft"), Pred(p, "getRight"));
		}
		if (RELATIONS.containsKey(c)) {
			return new TPredRelation(RELATIONS.get(c), Expr(p, "getLeft"), Expr(p, "getRight"));
		}
		switch (c) {
		case "ANegationPredicate":
			return new TPredNegation(Pred(p, "getPredicate"));
		case "ATruthPredicate":
			return TPredConst.VRAI;
		case "AFalsityPredicate":
			return TPredConst.FAUX;
		case "AForallPredicate":
			return new TPredQuantifie(false, Ids(p, "getIdentifiers"), Pred(p, "getImplication"));
		case "AExistsPredicate":
			return new TPredQuantifie(true, Ids(p, "getIdentifiers"), Pred(p, "getPredicate"));
		default:
			throw Erreur(p);
		}
	}

	private TExpression Expression(PExpression e) throws AfterParserException {
		final String c = e.getClass().getSimpleName();
		if (CONSTANTES.containsKey(c)) {
			return new TExprConstante(CONSTANTES.get(c));
		}
		if (BINAIRES.containsKey(c)) {
			return new TExprBinaire(BINAIRES.get(c), Expr(e, "getLeft"), Expr(e, "getRight"));
		}
		if (UNAIRES.containsKey(c)) {
			return new TExprUnaire(UNAIRES.get(c), Expr(e, "getExpression"));
		}
		switch (c) {
		case "AIdentifierExpression":
			return new TExprIdentificateur(Nom(((AIdentifierExpression) e).getIdentifier()));
		case "AIntegerExpression":
			return new TExprEntier(new BigInteger(((AIntegerExpression) e).getLiteral().getText()));
		case "AIntervalExpression":
			return new TExprBinaire("..", Expr(e, "getLeftBorder"), Expr(e, "getRightBorder"));
		case "ACoupleExpression":
			TExpression res = null;
			for (final TExpression x : Exprs(e, "getList")) {
				res = (res == null) ? x : new TExprBinaire("|->", res, x);
			}
			return res;
		case "ASetExtensionExpression":
			return new TExprEnsemble(Exprs(e, "getExpressions"));
		case "AFunctionExpression":
			return new TExprAppel(Expr(e, "getIdentifier"), Exprs(e, "getParameters"));
		case "AConvertBoolExpression":
			return new TExprBool(Pred(e, "getPredicate"));
		case "AComprehensionSetExpression":
			return new TExprComprehension(Ids(e, "getIdentifiers"), Pred(e, "getPredicates"));
		default:
			throw Erreur(e);
		}
	}

	private List<TSubstitution> Substs(Node n, String accesseur) throws AfterParserException {
		final List<TSubstitution> res = new ArrayList<TSubstitution>();
		for (final PSubstitution s : Liste(n, accesseur).toArray(new PSubstitution[0])) {
			// les branches OR d'un CHOICE sont enveloppees
			res.add((s instanceof AChoiceOrSubstitution) ? Subst(s, "getSubstitution") : Substitution(s));
		}
		return res;
	}

	private TSubstitution Substitution(PSubstitution s) throws AfterParserException {
		switch (s.getClass().getSimpleName()) {
		case "AAssignSubstitution":
			return new TSubstDevientEgal(Ids(s, "getLhsExpression"), Exprs(s, "getRhsExpressions"));
		case "ASkipSubstitution":
			return new TSubstSkip();
		case "ABlockSubstitution":
			return new TSubstBloc(null, Subst(s, "getSubstitution"));
		case "APreconditionSubstitution":
			return new TSubstBloc(Pred(s, "getPredicate"), Subst(s, "getSubstitution"));
		case "ASelectSubstitution":
		case "AIfSubstitution":
			final boolean si = (s instanceof AIfSubstitution);
			final List<TPredicat> gardes = new ArrayList<TPredicat>();
			final List<TSubstitution> branches = new ArrayList<TSubstitution>();
			gardes.add(Pred(s, "getCondition"));
			branches.add(Subst(s, "getThen"));
			for (final PSubstitution w : Liste(s, si ? "getElsifSubstitutions" : "getWhenSubstitutions").toArray(new PSubstitution[0])) {
				gardes.add(Pred(w, "getCondition"));
				branches.add(Subst(w, si ? "getThenSubstitution" : "getSubstitution"));
			}
			return new TSubstGardee(si, gardes, branches, Subst(s, "getElse"));
		case "AChoiceSubstitution":
			return new TSubstComposee("OR", Substs(s, "getSubstitutions"));
		case "AAnySubstitution":
			return new TSubstAny(false, Ids(s, "getIdentifiers"), Pred(s, "getWhere"), Subst(s, "getThen"));
		case "ALetSubstitution":
			return new TSubstAny(true, Ids(s, "getIdentifiers"), Pred(s, "getPredicate"), Subst(s, "getSubstitution"));
		case "ABecomesElementOfSubstitution":
			return new TSubstDevient(Ids(s, "getIdentifiers"), Expr(s, "getSet"), null);
		case "ABecomesSuchSubstitution":
			return new TSubstDevient(Ids(s, "getIdentifiers"), null, Pred(s, "getPredicate"));
		case "ASequenceSubstitution":
			return new TSubstComposee(";", Substs(s, "getSubstitutions"));
		case "AParallelSubstitution":
			return new TSubstComposee("||", Substs(s, "getSubstitutions"));
		default:
			throw Erreur(s);
		}
	}
}
