package priviRex;

import bob.predicat.TPredicat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Les réglages partagés par les fenêtres et le générateur, et les méthodes utilitaires
 * (appel de commandes externes, noms de fichiers, affichages).
 */
public class MethodesNonFonctionnelles extends ConfigurationPriviRex {

	// sortie des traces de PriviRex, remplacée par les fenêtres
	public static PrintWriterPriviRex terminal = new PrintWriterPriviRex(System.out, false);

	// options de génération, positionnées par les fenêtres
	public static boolean AffichageMinimum = false;
	public static boolean Debugage = false;
	public static boolean parallele = false;
	public static boolean Nettoyer = true;
	public static boolean QueGenererOP = false;
	public static boolean VerifierOracle = false;
	public static boolean SeulementPOLieesAFalse = false;
	public static boolean TactiquesInteractives = false;
	public static boolean RemonterTransitions = false;
	public static boolean EtatSontGarantisDisjoints = false;
	public static int Force = 0;
	public static char SymboleProuve = ' ';
	public static char SymboleDefaut = 'G';
	public static char SymboleNonPr = 'X';

	// compteurs de preuves
	public static int NbPreuvesFaitesDepuisDemarrage = 0;
	public static int NbPreuvesFaitesParBoB = 0;
	public static int[] NbPreuvesFaitesParTactiques = new int[0];

	// fichiers dot produits par la dernière génération (null tant qu'ils ne sont pas écrits)
	public static String CheminEtNomFichierAbstrProduitAuFormatDot = null;
	public static String CheminEtNomFichierRaffProduitAuFormatDot = null;

	// dossier dans lequel sont lancées les commandes externes
	protected String NomDossierCalcul = ".";

	/** Remplace chaque occurrence littérale de motif par remplacement */
	public static String replaceAll(String s, String motif, String remplacement) {
		return s.replace(motif, remplacement);
	}

	/** Affiche les entiers du tableau, séparés par des virgules, chacun précédé de prefixe */
	public static void AfficheTabInt(int[] tab, PrintWriterPriviRex terminal, String prefixe) {
		String s = "";
		for (int i = 0; i < tab.length; i++) {
			s = s + (i > 0 ? ", " : "") + prefixe + tab[i];
		}
		terminal.write(s);
	}

	/** Ecrit le prédicat en syntaxe B sur le flux */
	public static void SysAfficher(Writer out, TPredicat Predicat) throws IOException {
		Predicat.Afficher(out);
	}

	/** Nom de fichier sans son extension : "dossier/M.mch" donne "dossier/M" */
	public static String EnleveExtension(String NomFichier) {
		int point = NomFichier.lastIndexOf('.');
		return (point > NomFichier.lastIndexOf('/')) ? NomFichier.substring(0, point) : NomFichier;
	}

	/** Nom de fichier sans son chemin : "dossier/M.mch" donne "M.mch" */
	public static String SansChemin(String NomFichier) {
		return new File(NomFichier).getName();
	}

	/**
	 * Les mots de texte qui contiennent motif. Avec dossier, texte est la sortie de "ls -F" et
	 * seuls les dossiers (terminés par '/') sont gardés, sans leur '/'.
	 */
	public static List<String> RechercheElement(String texte, String motif, boolean dossier) {
		List<String> liste = new ArrayList<String>();
		for (String mot : texte.split("\\s+")) {
			if (mot.indexOf(motif) < 0) continue;
			if (dossier) {
				if (mot.endsWith("/")) liste.add(mot.substring(0, mot.length() - 1));
			} else if (!liste.contains(mot)) liste.add(mot);
		}
		return liste;
	}

	/** Lance la commande par /bin/sh dans NomDossierCalcul, attend sa fin et rend ce qu'elle a écrit ("" sans recupererSortie) */
	public String AppelCommandeExterne(String commande, boolean recupererSortie)
			throws IOException, ErreurException {
		String sortie = AppelCommandeExterneAvecScript(commande, "");
		return recupererSortie ? sortie : "";
	}

	/** Lance la commande par /bin/sh dans NomDossierCalcul, lui donne script sur son entrée standard et rend ce qu'elle a écrit */
	public String AppelCommandeExterneAvecScript(String commande, String script)
			throws IOException, ErreurException {
		ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", commande);
		pb.directory(new File(NomDossierCalcul));
		pb.redirectErrorStream(true);
		terminal.writeDebug("Commande externe : " + commande);
		Process p = pb.start();
		OutputStream entree = p.getOutputStream();
		try {
			entree.write(script.getBytes());
			entree.close();
		} catch (IOException e) {
			// la commande a pu se terminer sans lire son entrée
		}
		InputStream sortie = p.getInputStream();
		ByteArrayOutputStream lu = new ByteArrayOutputStream();
		sortie.transferTo(lu);
		try {
			p.waitFor();
		} catch (InterruptedException e) {
			throw new ErreurException("Commande externe interrompue : " + commande, e);
		}
		return lu.toString();
	}

	/** Ecrit le script dans un fichier temporaire exécutable, le lance et attend sa fin */
	public void LanceScriptExterne(String script) throws IOException, ErreurException {
		File fichier = File.createTempFile("PriviRex", ".sh");
		FileWriter out = new FileWriter(fichier);
		out.write(script);
		out.close();
		fichier.setExecutable(true);
		AppelCommandeExterne(fichier.getAbsolutePath(), false);
		fichier.delete();
	}
}
