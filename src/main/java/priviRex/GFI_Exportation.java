/*
 * Writes the transition system held in the inherited parser data as DOT, HTML and GXL files under
 * ConfigurationPriviRex.NomDossierResultat, each named after R.NomFichierSansExtensionSansChemin.
 * States come from R.preds_disj, initial statuses from EstInitial, and edges from
 * DonneListeTransitions, with their status from DonneAtt or AttConnues and their event names from
 * R.ListeNomsOps, all looked up by the same state and event indices. ExporteHtml turns the .dot
 * file into a PNG by running the dot program, so ExporteDot should run first. ClassesEquivalence
 * must be filled in cluster order before ExporteDot draws the cluster subgraphs.
 */
package priviRex;

import bob.composant.TOperation;
import bob.predicat.TPredicat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Exportation du système de transitions calculé aux formats DOT, HTML et GXL, dans le dossier
 * NomDossierResultat.
 */
public class GFI_Exportation extends GFI_Parseur
{
	/** Les clusters de la décomposition d'un raffinement, dans l'ordre de leurs numéros (vide pour une machine) */
	List<ClasseEquivalenceEtats> ClassesEquivalence = new ArrayList<ClasseEquivalenceEtats>();

	GFI_Exportation(PrintWriterPriviRex Term, String oracle) {	super(Term, oracle) ;	}

	GFI_Exportation(PrintWriterPriviRex Term, String oracle, int nbEtats, int nbEvenements) {	super(Term, oracle, nbEtats, nbEvenements) ;	}

	/** L'entier n aligné à droite sur largeur caractères */
	String intToStr(int n, int largeur)
	{
		// Pads with leading spaces only: intToStr(7, 3) gives "  7", while a longer number such as
		// 1234 with largeur 3 comes back whole.
		String s = "" + n ;
		while (s.length() < largeur) s = " " + s ;
		return s ;
	}

	/** Nom (identificateur B) du composant de preuve d'une question : Compteur_E1_Ev0_E2_T */
	static String NomFichierSVGMachine(String composant, int ev, int Eini, int Efin, int certitude)
	{
		// Event codes -1 and -2 are written as _Init and _Eq instead of _Ev, and a negative Efin
		// drops the target part: ("Compteur", -1, 3, -1, c) gives Compteur_E3_Init_ followed by
		// the entry for c, read one slot up.
		String question = (ev == -1) ? "_Init" : (ev == -2) ? "_Eq" : "_Ev" + ev ;
		return composant + "_E" + Eini + question + (Efin >= 0 ? "_E" + Efin : "")
				+ "_" + RepresentationConstantesPlus1[certitude + 1] ;
	}

	/** Une ligne par transition trouvée : états, nom de l'opération et statut */
	void Afficher(PrintWriterPriviRex term, List<TOperation> ListeOperation, String prefixe)
	{
		// A status is read at index status + 1, so a status of -1 maps to the first entry;
		// t.evenement must index ListeOperation in the order used for the events.
		for (QuadrupletEntiers t : DonneListeTransitions())
			term.write(prefixe + "E" + t.source + " --" + ListeOperation.get(t.evenement).DonnerNom() + "--> E" + t.cible
					+ " : " + RepresentationConstantesPlus1[DonneAtt(t.source, t.cible, t.evenement) + 1] + "\n") ;
	}

	/** Le symbole choisi pour un statut : prouvé, conditionné ou non prouvé */
	static char DonneSymbole(int statut)
	{
		// Any other status, AvecG included, gets SymboleDefaut.
		return (statut == TjrsV) ? MethodesNonFonctionnelles.SymboleProuve
				: (statut == NonPr) ? MethodesNonFonctionnelles.SymboleNonPr : MethodesNonFonctionnelles.SymboleDefaut ;
	}

	/** Le texte B d'un prédicat */
	static String DonneTexte(TPredicat P)
	{
		StringWriter flux = new StringWriter() ;
		// If P.Afficher throws, whatever text it wrote before the failure is returned.
		try { P.Afficher(flux) ; } catch (IOException e) { }
		return flux.toString() ;
	}

	private static String Echappe(String s)
	{
		// The ampersand goes first; otherwise the & of the entities added for <, > and the quote
		// would be escaped again, giving &amp;lt; instead of &lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") ;
	}

	private String Chemin(ResultatAnalyse R, String extension)
	{
		// Run before each file is opened, so whichever exporter comes first creates the result
		// folder; mkdirs does nothing when it already exists.
		new File(ConfigurationPriviRex.NomDossierResultat).mkdirs() ;
		return ConfigurationPriviRex.NomDossierResultat + "/" + R.NomFichierSansExtensionSansChemin + extension ;
	}

	/** Ecrit <composant>.dot et rend son chemin */
	String ExporteDot(ResultatAnalyse R) throws IOException
	{
		String fichier = Chemin(R, ".dot") ;
		FileWriter out = new FileWriter(fichier) ;
		out.write("digraph \"" + R.NomFichierSansExtensionSansChemin + "\" {\n\tnode [shape=ellipse];\n") ;
		for (int i = 0; i < NbEtatsCharges; i++)
			out.write("\tE" + i + " [label=\"E" + i + "\\n" + DonneTexte(R.preds_disj.get(i)).replace("\\", "\\\\").replace("\"", "\\\"") + "\"];\n") ;
		for (int i : DonneEtatsInit())
			out.write("\tinit" + i + " [shape=point];\n\tinit" + i + " -> E" + i
					+ " [label=\"" + ("" + DonneSymbole(EstInitial(i))).trim() + "\"];\n") ;
		// Label is the operation name then its status symbol; trim drops a space symbol, so with
		// SymboleProuve ' ' a proved transition, like an initial arrow above, shows only its name
		// or nothing.
		for (QuadrupletEntiers t : DonneListeTransitions())
			out.write("\tE" + t.source + " -> E" + t.cible + " [label=\"" + (R.ListeNomsOps[t.evenement] + " "
					+ DonneSymbole(DonneAtt(t.source, t.cible, t.evenement))).trim() + "\"];\n") ;
		for (int c = 0; c < NbCluster(); c++)
		{
			// Cluster c takes its abstract state number from DonneEquiv(c) and its predicate from
			// ClassesEquivalence entry c, so both must share one numbering; the cluster_ prefix
			// makes dot draw the group as a box.
			out.write("\tsubgraph cluster_" + c + " {\n\t\tlabel=\"E" + DonneEquiv(c) + " : "
					+ DonneTexte(ClassesEquivalence.get(c).PredicatEtat).replace("\"", "\\\"") + "\";\n") ;
			for (int k = 0; k < NbEtatDansCluster(c); k++) out.write("\t\tE" + DonneEtatNDuCluster(c, k) + ";\n") ;
			out.write("\t}\n") ;
		}
		out.write("}\n") ;
		out.close() ;
		return fichier ;
	}

	/** Ecrit (ou complète, pour un raffinement) index.html : l'image faite par dot, les états et les transitions */
	void ExporteHtml(ResultatAnalyse R, boolean ajout) throws IOException
	{
		String dot = Chemin(R, ".dot"), png = Chemin(R, ".png") ;
		// A PNG is made only when a .dot file for this component exists on disk; waitFor lets dot
		// finish before the page linking the image is written.
		if (new File(dot).exists())
		{
			try { new ProcessBuilder(ConfigurationPriviRex.PathDot, "-Tpng", dot, "-o", png).inheritIO().start().waitFor() ; }
			catch (Exception e) { terminal.writeErreur("Image non produite par " + ConfigurationPriviRex.PathDot + " : " + e.getMessage()) ; }
		}
		// With ajout the file is appended to, so a refinement's section follows the machine's in
		// one index.html; without it the file is overwritten and the page header written first.
		FileWriter out = new FileWriter(ConfigurationPriviRex.NomDossierResultat + "/" + ConfigurationPriviRex.NomFichierHtml, ajout) ;
		if (!ajout) out.write("<html><head><meta charset=\"UTF-8\"><title>PriviRex</title></head><body>\n") ;
		String nom = R.NomFichierSansExtensionSansChemin ;
		out.write("<h2>" + nom + "</h2>\n<img src=\"" + nom + ".png\" alt=\"" + nom + "\"/>\n") ;
		out.write("<h3>Etats</h3>\n<table border=\"1\"><tr><th>Etat</th><th>Pr&eacute;dicat</th><th>Initial</th></tr>\n") ;
		for (int i = 0; i < NbEtatsCharges; i++)
			out.write("<tr><td>E" + i + "</td><td>" + Echappe(DonneTexte(R.preds_disj.get(i))) + "</td><td>"
					+ RepresentationConstantesPlus1[EstInitial(i) + 1] + "</td></tr>\n") ;
		out.write("</table>\n<h3>Transitions</h3>\n<table border=\"1\"><tr><th>D&eacute;part</th><th>Ev&eacute;nement</th>"
				+ "<th>Arriv&eacute;e</th><th>Statut</th><th>Composants de preuve</th></tr>\n") ;
		for (QuadrupletEntiers t : DonneListeTransitions())
		{
			// AttConnues gives the whole record of the transition, including the proof component
			// names in the last column; empty names leave only spaces.
			QuadrupletEntiers a = AttConnues[t.source][t.cible][t.evenement] ;
			out.write("<tr><td>E" + t.source + "</td><td>" + R.ListeNomsOps[t.evenement] + "</td><td>E" + t.cible + "</td><td>"
					+ RepresentationConstantesPlus1[a.statut + 1] + "</td><td>" + Echappe(a.NomFichT + " " + a.NomFichF + " " + a.NomFichG)
					+ "</td></tr>\n") ;
		}
		out.write("</table>\n") ;
		out.close() ;
	}

	/** Ecrit <composant>.gxl */
	void ExporteGxl(ResultatAnalyse R) throws IOException
	{
		FileWriter out = new FileWriter(Chemin(R, ".gxl")) ;
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gxl>\n<graph id=\"" + R.NomFichierSansExtensionSansChemin
				+ "\" edgemode=\"directed\">\n") ;
		for (int i = 0; i < NbEtatsCharges; i++)
			out.write("<node id=\"E" + i + "\"><attr name=\"predicat\"><string>" + Echappe(DonneTexte(R.preds_disj.get(i)))
					+ "</string></attr><attr name=\"initial\"><string>" + RepresentationConstantesPlus1[EstInitial(i) + 1]
					+ "</string></attr></node>\n") ;
		for (QuadrupletEntiers t : DonneListeTransitions())
			out.write("<edge from=\"E" + t.source + "\" to=\"E" + t.cible + "\"><attr name=\"evenement\"><string>"
					+ R.ListeNomsOps[t.evenement] + "</string></attr><attr name=\"statut\"><string>"
					+ RepresentationConstantesPlus1[DonneAtt(t.source, t.cible, t.evenement) + 1] + "</string></attr></edge>\n") ;
		out.write("</graph>\n</gxl>\n") ;
		out.close() ;
	}
}
