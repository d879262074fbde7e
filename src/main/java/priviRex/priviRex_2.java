/*
 * Builds the labelled transition system of a B machine and, if given, of its refinement, deciding
 * each fact by proof. Each file is parsed and translated into a BoB component whose first
 * assertion's disjuncts become the states. Etudie asks, for every state, whether the
 * initialisation reaches it, then for each reached state whether each operation is enabled and
 * which states it leads to, each fact being settled by ProuveFait through the PreuveAB_tmp link
 * created once per run in a fresh work folder. Variables, Invariant, Initialisation and GFI are
 * reset by each Etudie call, so the machine is studied and exported before the refinement, and
 * ChercheClusters runs last on the refinement's data.
 */
package priviRex;

import bob.composant.TClause;
import bob.composant.TClauseAbstractVariables;
import bob.composant.TClauseAssertions;
import bob.composant.TClauseConcreteVariables;
import bob.composant.TClauseInitialisation;
import bob.composant.TClauseInvariant;
import bob.composant.TClauseOperations;
import bob.composant.TOperation;
import bob.constantes.TOpLogique;
import bob.expression.TExprIdentificateur;
import bob.predicat.TPredConst;
import bob.predicat.TPredLogique;
import bob.predicat.TPredNegation;
import bob.predicat.TPredParenthese;
import bob.predicat.TPredQuantifie;
import bob.predicat.TPredicat;
import bob.substitution.TSubstitution;
import bob.traduire.Traduire;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import tatibouet.bparser.AfterParserException;
import tatibouet.bparser.BParser;
import tatibouet.bparser.ParseException;

/**
 * Générateur des systèmes de transitions étiquetés d'une machine B et de son raffinement : chaque
 * fait (initialité, déclenchabilité, atteignabilité, appartenance à un cluster) est établi par
 * preuve, avec BoB puis l'Atelier B.
 */
public class priviRex_2 extends MethodesNonFonctionnelles {

	public static String VersionGS = "2.0";

	// lien avec l'Atelier B, pour toute la génération
	private PreuveAB_tmp Preuve;
	// le format intermédiaire du composant en cours d'étude
	private GestionFormatIntermediaire GFI;
	// variables, invariant et initialisation du composant en cours d'étude
	private Vector<TExprIdentificateur> Variables;
	private TPredicat Invariant;
	private TSubstitution Initialisation;
	/**
	 * When set, ProuveFait asks the existential question for a fact that is neither always nor
	 * never true, instead of giving it AvecG unproved.
	 */
	private boolean FaireExistentielle;

	/**
	 * Calcule les systèmes de transitions de la machine et, s'il est donné, du raffinement.
	 * Rend faux quand la génération est abandonnée (fichier absent ou illisible, erreur
	 * d'analyse, pas d'ASSERTIONS), la raison étant écrite sur le terminal.
	 */
	public boolean GenerationDesSTE(String machine, String raffinement, int force, boolean nettoyer,
			char SymboleDefaut, char SymboleProuve, char SymboleNonPr, boolean queGenererOP,
			boolean verifierOracle, String oracleMachine, String oracleRaffinement, boolean faireExistentielle) {
		// Stored in the shared statics because the exporters read the symbols there; the DOT paths
		// are cleared so an abandoned run leaves them null.
		MethodesNonFonctionnelles.SymboleDefaut = SymboleDefaut;
		MethodesNonFonctionnelles.SymboleProuve = SymboleProuve;
		MethodesNonFonctionnelles.SymboleNonPr = SymboleNonPr;
		CheminEtNomFichierAbstrProduitAuFormatDot = null;
		CheminEtNomFichierRaffProduitAuFormatDot = null;
		FaireExistentielle = faireExistentielle;

		// Both files are analysed before any work folder is made, so a parse failure in the
		// refinement abandons the run with nothing created.
		ResultatAnalyse R = Analyse(machine);
		ResultatAnalyse RR = (raffinement == null || raffinement.equals("")) ? null : Analyse(raffinement);
		if (R.Abandon || (RR != null && RR.Abandon)) return false;

		try {
			// dossier de travail et projet Atelier B
			int n = 0;
			while (new File(NomDossierDeBase + n).exists()) n++;
			String dossier = NomDossierDeBase + n;
			new File(dossier + "/bdp").mkdirs();
			new File(dossier + "/lang").mkdirs();
			Preuve = new PreuveAB_tmp(dossier, dossier + "/" + NomFichierTraces, NomProjetDeBase + n,
					dossier + "/bdp", dossier + "/lang", force, queGenererOP);

			Etudie(R, oracleMachine, verifierOracle);
			// Exported right away because the next Etudie replaces GFI with the refinement's.
			CheminEtNomFichierAbstrProduitAuFormatDot = Exporte(R, false);

			if (RR != null) {
				Preuve.AjouteMachinePourDependances(machine);
				Etudie(RR, oracleRaffinement, verifierOracle);
				// Runs after the refinement study since it records clusters in the refinement's
				// GFI and uses Invariant, which now holds the refinement's invariant.
				ChercheClusters(R, RR);
				if (RemonterTransitions) {
					GFI.ChercheSousEtatsInitiauxEtFinaux();
					GFI.FactoriseTransitions();
					GFI.AfficheBilanPostTraitement(RR.ListeNomsOps);
				}
				CheminEtNomFichierRaffProduitAuFormatDot = Exporte(RR, true);
			}

			terminal.write("\nPreuves faites par BoB : " + NbPreuvesFaitesParBoB + ", par l'Atelier B : "
					+ NbPreuvesFaitesDepuisDemarrage + "\n");
			// With nettoyer the prover link is closed and the work folder removed; otherwise the
			// folder is kept, and in parallel mode only the prover is stopped and its trace
			// closed.
			if (nettoyer) {
				Preuve.FinUtilisation();
				Preuve.EffaceFichierTrace();
				AppelCommandeExterne("/bin/rm -r " + dossier, false);
			} else if (parallele) {
				Preuve.AB.Quitter_AB();
				Preuve.AB.FermeFichierTrace();
			}
			terminal.flush();
			return true;
		} catch (IOException e) {
			terminal.writeErreur(e.getMessage());
		} catch (ErreurException e) {
			terminal.writeErreur(e.getMessage() + "\n" + e.GetStackTrace());
		}
		return false;
	}

	/** Analyse le composant : ses états (les disjonctions de la première assertion) et ses opérations */
	private ResultatAnalyse Analyse(String NomFichier) {
		ResultatAnalyse R = new ResultatAnalyse();
		R.NomFichierAvecExtensionEtChemin = NomFichier;
		R.NomFichierSansExtensionEtChemin = EnleveExtension(NomFichier);
		R.NomFichierSansExtensionSansChemin = EnleveExtension(SansChemin(NomFichier));
		// Whatever follows the stripped name: "dossier/M.mch" gives ".mch", and a name without
		// extension gives "".
		R.ExtensionFichier = NomFichier.substring(R.NomFichierSansExtensionEtChemin.length());
		try {
			R.composantB = Traduire.traduire(BParser.analyse(new File(NomFichier)).getFirst());
		} catch (ParseException e) {
			terminal.writeErreur("Analyse de " + NomFichier + " impossible :\n" + e.getMessage());
			R.Abandon = true;
			return R;
		} catch (AfterParserException e) {
			terminal.writeErreur("Traduction de " + NomFichier + " impossible :\n" + e.getMessage());
			R.Abandon = true;
			return R;
		}
		R.ListeOperation = new ArrayList<TOperation>();
		for (TClause c : R.composantB.DonnerClausesComposant()) {
			// Only the first assertion of the first ASSERTIONS clause defines the states; without
			// an OPERATIONS clause the operation list stays empty.
			if (c instanceof TClauseAssertions && R.Assertion == null)
				R.Assertion = ((TClauseAssertions) c).DonnerAssertions().get(0);
			if (c instanceof TClauseOperations) R.ListeOperation = ((TClauseOperations) c).DonnerOperations();
		}
		if (R.Assertion == null) {
			terminal.writeErreur(NomFichier + " n'a pas de clause ASSERTIONS : ses \u00e9tats ne sont pas donn\u00e9s.");
			R.Abandon = true;
			return R;
		}
		R.preds_disj = new ArrayList<TPredicat>();
		AjouteDisjonctions(R.Assertion, R.preds_disj);
		R.ListeNomsOps = new String[R.ListeOperation.size()];
		// Kept in operation order, so one event number indexes both ListeOperation and
		// ListeNomsOps.
		for (int i = 0; i < R.ListeNomsOps.length; i++) R.ListeNomsOps[i] = R.ListeOperation.get(i).DonnerNom();
		return R;
	}

	/**
	 * Flattens or-disjunctions left to right, looking through parentheses: (A or B) or C gives E0
	 * = A, E1 = B, E2 = C, while (A or B) & C stays a single state.
	 */
	private static void AjouteDisjonctions(TPredicat P, List<TPredicat> liste) {
		if (P instanceof TPredParenthese) {
			AjouteDisjonctions(((TPredParenthese) P).DonnerPredicat(), liste);
		} else if (P instanceof TPredLogique && ((TPredLogique) P).DonnerOperateur() == TOpLogique.OU) {
			AjouteDisjonctions(((TPredLogique) P).DonnerGauche(), liste);
			AjouteDisjonctions(((TPredLogique) P).DonnerDroite(), liste);
		} else liste.add(P);
	}

	/** Calcule le système de transitions du composant : états initiaux, puis déclenchabilités et atteignabilités des états atteints */
	private void Etudie(ResultatAnalyse R, String oracle, boolean verifierOracle)
			throws IOException, ErreurException {
		List<TClause> listecl = new ArrayList<TClause>();
		List<TClause> listecl2 = new ArrayList<TClause>();
		Variables = new Vector<TExprIdentificateur>();
		Invariant = TPredConst.VRAI;
		Initialisation = null;
		// Variable and invariant clauses go to listecl, other clauses except ASSERTIONS,
		// OPERATIONS and INITIALISATION to listecl2, both for the prover; with no INVARIANT clause
		// the invariant stays true.
		for (TClause c : R.composantB.DonnerClausesComposant()) {
			if (c instanceof TClauseAbstractVariables) {
				Variables.addAll(((TClauseAbstractVariables) c).DonnerAbstractVariables());
				listecl.add(c);
			} else if (c instanceof TClauseConcreteVariables) {
				Variables.addAll(((TClauseConcreteVariables) c).DonnerConcreteVariables());
				listecl.add(c);
			} else if (c instanceof TClauseInvariant) {
				Invariant = ((TClauseInvariant) c).DonnerInvariant();
				listecl.add(c);
			} else if (c instanceof TClauseInitialisation) {
				Initialisation = ((TClauseInitialisation) c).DonnerInitialisation();
			} else if (!(c instanceof TClauseAssertions) && !(c instanceof TClauseOperations)) listecl2.add(c);
		}
		Preuve.InitComposantTraite(R.composantB);
		Preuve.InitClausesNonTraitee(listecl, listecl2);

		int nbEtats = R.preds_disj.size(), nbEv = R.ListeOperation.size();
		// An oracle loaded by the constructor may declare other sizes, so the state and event
		// counts are forced to the component's.
		GFI = new GestionFormatIntermediaire(terminal, oracle, nbEtats, nbEv);
		// un oracle peut avoir déclaré un autre nombre d'états ou d'événements
		if (GFI.NbEtatsCharges != nbEtats) GFI.InitialiseNbEtats(nbEtats);
		GFI.NbEvCharges = nbEv;
		GFI.ListeVariables = Variables;
		GFI.Invariant = Invariant;

		terminal.writeOpenTitle("Etude de " + R.NomFichierSansExtensionSansChemin + " : " + nbEtats + " \u00e9tats, " + nbEv
				+ " \u00e9v\u00e9nements\n");
		// Initiality is asked for every state; the loop then studies only states handed out by
		// DonneEtatsAVisiter, each marked DejaEtudie before its questions are asked.
		for (int i = 0; i < nbEtats; i++) EtudieInit(R, i, verifierOracle);
		int[] aVisiter;
		while ((aVisiter = GFI.DonneEtatsAVisiter()).length > 0) {
			for (int e : aVisiter) {
				GFI.EtatsEtudies[e] = GFI_Datas.DejaEtudie;
				for (int ev = 0; ev < nbEv; ev++) {
					EtudieDecl(R, e, ev, verifierOracle);
					// Reachability is asked only when the operation is not proved never enabled;
					// with 3 states and 2 operations a state costs up to 2 enablement and 6
					// reachability questions.
					if (GFI.DonneDecl(e, ev) != GFI_Datas.TjrsF)
						for (int j = 0; j < nbEtats; j++) EtudieAtt(R, e, ev, j, verifierOracle);
				}
			}
		}
		terminal.writeCloseTitle();
	}

	private void EtudieInit(ResultatAnalyse R, int i, boolean verifierOracle) throws IOException, ErreurException {
		TPredicat S = R.preds_disj.get(i);
		// P lists the never, possible and always questions, [Init]not S, not [Init]not S and
		// [Init]S, which ProuveFait reads through the status constants.
		TPredicat[] P = { Init(Non(S)), Non(Init(Non(S))), Init(S) };
		String[] Noms = { "", "", "" };
		if (FaitConnu(GFI.EstInitial(i), -1, i, -1, P, verifierOracle, "Init(" + i + ")")) return;
		GFI.NouvInit(i, ProuveFait(-1, i, -1, P, Noms), Noms[GFI_Datas.TjrsV], Noms[GFI_Datas.TjrsF], Noms[GFI_Datas.AvecG], P[GFI_Datas.TjrsV]);
	}

	private void EtudieDecl(ResultatAnalyse R, int e, int ev, boolean verifierOracle) throws IOException, ErreurException {
		TOperation op = R.ListeOperation.get(ev);
		TPredicat S = R.preds_disj.get(e);
		// The guard is closed over the operation inputs, so S => G means that in S some input
		// values enable the operation.
		TPredicat G = Existe(op.DonnerEntrees(), Garde(op));
		TPredicat[] P = { Implique(S, Non(G)), Existe(Variables, Et(Invariant, Et(S, G))), Implique(S, G) };
		String[] Noms = { "", "", "" };
		if (FaitConnu(GFI.DonneDecl(e, ev), ev, e, -1, P, verifierOracle, "Decl(" + e + "," + ev + ")")) return;
		GFI.NouvDecl(e, ev, ProuveFait(ev, e, -1, P, Noms), Noms[GFI_Datas.TjrsV], Noms[GFI_Datas.TjrsF], Noms[GFI_Datas.AvecG], P[GFI_Datas.TjrsV]);
		GFI.AfficheDecl(e, ev);
	}

	private void EtudieAtt(ResultatAnalyse R, int e, int ev, int j, boolean verifierOracle) throws IOException, ErreurException {
		TOperation op = R.ListeOperation.get(ev);
		TPredicat S = R.preds_disj.get(e), Sj = R.preds_disj.get(j), G = Garde(op);
		TSubstitution corps = op.DonnerCorps();
		Vector<TExprIdentificateur> VetEntrees = new Vector<TExprIdentificateur>(Variables);
		VetEntrees.addAll(op.DonnerEntrees());
		// Never: from S with the guard, the body always ends outside Sj; possible: some variable
		// and input values meeting invariant, S and guard let the body reach Sj; always: [body]Sj
		// for every input.
		TPredicat[] P = { PourTout(op.DonnerEntrees(), Implique(Et(S, G), corps.Appliquer(Non(Sj)))),
				Existe(VetEntrees, Et(Invariant, Et(S, Et(G, Non(corps.Appliquer(Non(Sj))))))),
				PourTout(op.DonnerEntrees(), Implique(Et(S, G), corps.Appliquer(Sj))) };
		String[] Noms = { "", "", "" };
		if (FaitConnu(GFI.DonneAtt(e, j, ev), ev, e, j, P, verifierOracle, "Att(" + e + "," + j + "," + ev + ")")) return;
		GFI.NouvAtt(e, j, ev, ProuveFait(ev, e, j, P, Noms), Noms[GFI_Datas.TjrsV], Noms[GFI_Datas.TjrsF], Noms[GFI_Datas.AvecG], P[GFI_Datas.TjrsV]);
	}

	/**
	 * Un fait chargé depuis l'oracle est gardé sans preuve ; avec verifierOracle il est prouvé
	 * avec la certitude que son statut affirme. Rend faux quand le fait reste à calculer.
	 */
	private boolean FaitConnu(int statut, int ev, int Eini, int Efin, TPredicat[] P, boolean verifierOracle, String fait)
			throws IOException, ErreurException {
		// Inconnu means no oracle value; any other status is kept as is unless verifierOracle asks
		// for it to be proved with the certainty it claims.
		if (statut == GFI_Datas.Inconnu) return false;
		if (!verifierOracle) return true;
		// A NonPr status has no question to prove, so under verification it is always recomputed.
		if (statut != GFI_Datas.NonPr && Preuve.ProuvePredicat(ev, Eini, Efin, statut, P[statut], TactiquesInteractives))
			return true;
		terminal.write("Oracle r\u00e9fut\u00e9 : " + fait + " n'est pas "
				+ GFI_Datas.RepresentationConstantesPlus1[statut + 1] + ", il est recalcul\u00e9.\n");
		return false;
	}

	/**
	 * Statut d'un fait dont P[c] est la question de certitude c (0 jamais, 1 il existe, 2 toujours) ;
	 * Noms reçoit les composants de preuve produits.
	 */
	private int ProuveFait(int ev, int Eini, int Efin, TPredicat[] P, String[] Noms) throws IOException, ErreurException {
		// Questions are tried in the order always, never, possible; each call leaves the produced
		// component name in Preuve.NomMachineProduite, copied into the matching slot of Noms, and
		// unasked slots stay empty.
		if (!SeulementPOLieesAFalse) {
			boolean prouve = Preuve.ProuvePredicat(ev, Eini, Efin, GFI_Datas.TjrsV, P[GFI_Datas.TjrsV], TactiquesInteractives);
			Noms[GFI_Datas.TjrsV] = Preuve.NomMachineProduite;
			if (prouve) return GFI_Datas.TjrsV;
		}
		boolean prouve = Preuve.ProuvePredicat(ev, Eini, Efin, GFI_Datas.TjrsF, P[GFI_Datas.TjrsF], TactiquesInteractives);
		Noms[GFI_Datas.TjrsF] = Preuve.NomMachineProduite;
		if (prouve) return GFI_Datas.TjrsF;
		// Without FaireExistentielle, or with SeulementPOLieesAFalse, a fact not proved never true
		// is returned as AvecG with no further proof.
		if (FaireExistentielle && !SeulementPOLieesAFalse) {
			prouve = Preuve.ProuvePredicat(ev, Eini, Efin, GFI_Datas.AvecG, P[GFI_Datas.AvecG], TactiquesInteractives);
			Noms[GFI_Datas.AvecG] = Preuve.NomMachineProduite;
			return prouve ? GFI_Datas.AvecG : GFI_Datas.NonPr;
		}
		return GFI_Datas.AvecG;
	}

	/**
	 * Range chaque état concret k dans le cluster de l'état abstrait i tel que Q_k & Inv => P_i
	 * soit prouvé ; les clusters sont numérotés dans l'ordre des états abstraits.
	 */
	private void ChercheClusters(ResultatAnalyse R, ResultatAnalyse RR) throws IOException, ErreurException {
		int nbConcrets = RR.preds_disj.size();
		RR.EquivalenceEtats = new int[nbConcrets];
		String[] Noms = new String[R.preds_disj.size()];
		terminal.writeOpenTitle("Clusters de " + RR.NomFichierSansExtensionSansChemin + "\n");
		for (int k = 0; k < nbConcrets; k++) {
			// -1 marks a concrete state no abstract state was proved to contain; it joins no
			// cluster.
			RR.EquivalenceEtats[k] = -1;
			for (int i = 0; i < R.preds_disj.size(); i++) {
				// Question code -2 with k as start and i as target; Invariant is the refinement's,
				// left by the last Etudie.
				if (!Preuve.ProuvePredicat(-2, k, i, GFI_Datas.TjrsV, Implique(Et(RR.preds_disj.get(k), Invariant), R.preds_disj.get(i)),
						TactiquesInteractives)) continue;
				// Noms[i] keeps the component of the last successful proof into abstract state i,
				// which becomes the cluster's proof name.
				Noms[i] = Preuve.NomMachineProduite;
				if (RR.EquivalenceEtats[k] == -1) {
					RR.EquivalenceEtats[k] = i;
					terminal.write("E" + k + " est dans l'\u00e9tat abstrait E" + i + "\n");
					// Only the first proved abstract state is kept; with guaranteed disjoint
					// states the search stops there, otherwise later matches are only reported.
					if (EtatSontGarantisDisjoints) break;
				} else terminal.write("E" + k + " est aussi dans l'\u00e9tat abstrait E" + i + "\n");
			}
		}
		// Only abstract states with members get a cluster: if only abstract states 0 and 2 contain
		// concrete states, they become clusters 0 and 1, and NouvEquiv records 2 for cluster 1;
		// the same c indexes ClassesEquivalence, as ExporteDot needs.
		int c = 0;
		for (int i = 0; i < R.preds_disj.size(); i++) {
			ClasseEquivalenceEtats classe = new ClasseEquivalenceEtats();
			classe.PredicatEtat = R.preds_disj.get(i);
			classe.ListePredicatsEtats = new ArrayList<TPredicat>();
			for (int k = 0; k < nbConcrets; k++) {
				if (RR.EquivalenceEtats[k] != i) continue;
				GFI.NouvEtatDansCluster(c, k);
				classe.ListePredicatsEtats.add(RR.preds_disj.get(k));
			}
			if (classe.ListePredicatsEtats.isEmpty()) continue;
			GFI.NouvEquiv(c, i, GFI_Datas.TjrsV, Noms[i]);
			GFI.ClassesEquivalence.add(classe);
			c++;
		}
		terminal.writeCloseTitle();
	}

	/** Exporte le composant aux formats choisis et affiche le bilan ; rend le chemin du fichier dot (null sans dot) */
	private String Exporte(ResultatAnalyse R, boolean raffinement) throws IOException {
		String dot = null;
		// Each format is written only when chosen in TabFormatsSortie; a refinement's HTML is
		// appended to the machine's page.
		if (TabFormatsSortie[FormatDot]) dot = GFI.ExporteDot(R);
		if (TabFormatsSortie[FormatHtml]) GFI.ExporteHtml(R, raffinement);
		if (TabFormatsSortie[FormatGxl]) GFI.ExporteGxl(R);
		GFI.AfficherBilan(R);
		if (Debugage) GFI.AfficheTout();
		return dot;
	}

	// ---- construction des questions posées aux prouveurs ----

	/** La garde de l'opération : not([corps]bfalse) */
	private static TPredicat Garde(TOperation op) {
		// For SELECT g THEN x := e END, [body]false is g => false, so the guard built is not(g =>
		// false), that is g.
		return Non(op.DonnerCorps().Appliquer(TPredConst.FAUX));
	}

	private TPredicat Init(TPredicat P) {
		// Without INITIALISATION the predicate comes back unchanged, so the init questions ask
		// about S directly.
		return (Initialisation == null) ? P : Initialisation.Appliquer(P);
	}

	private static TPredicat Non(TPredicat P) {
		return new TPredNegation(P);
	}

	private static TPredicat Et(TPredicat P, TPredicat Q) {
		// Operands are parenthesised so the printed formula keeps its structure whatever the
		// precedence of the operators inside.
		return new TPredLogique(TOpLogique.ET, new TPredParenthese(P), new TPredParenthese(Q));
	}

	private static TPredicat Implique(TPredicat P, TPredicat Q) {
		return new TPredLogique(TOpLogique.IMPLIQUE, new TPredParenthese(P), new TPredParenthese(Q));
	}

	private static TPredicat Existe(List<TExprIdentificateur> V, TPredicat P) {
		// An empty variable list gives P unquantified; true selects the existential quantifier, as
		// PourTout's false selects the universal one.
		return V.isEmpty() ? P : new TPredQuantifie(true, V, P);
	}

	private static TPredicat PourTout(List<TExprIdentificateur> V, TPredicat P) {
		return V.isEmpty() ? P : new TPredQuantifie(false, V, P);
	}
}
