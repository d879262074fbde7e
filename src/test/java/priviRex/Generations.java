package priviRex;

import java.io.File;
import java.io.StringWriter;

/** Lance une génération sur les exemples, avec le substitut de l'Atelier B, et rend sa trace */
class Generations {

	static final String EXEMPLES = System.getProperty("exemples", "examples");
	static final String MACHINE = EXEMPLES + "/Compteur.mch";
	static final String RAFFINEMENT = EXEMPLES + "/CompteurR.ref";
	static final String ORACLE = EXEMPLES + "/Compteur.Oracle";

	/** Remet les réglages partagés à leurs valeurs d'une génération simple, avec les trois formats */
	static void Reinitialise() {
		MethodesNonFonctionnelles.parallele = false;
		MethodesNonFonctionnelles.Debugage = false;
		MethodesNonFonctionnelles.TactiquesInteractives = false;
		MethodesNonFonctionnelles.RemonterTransitions = false;
		MethodesNonFonctionnelles.EtatSontGarantisDisjoints = false;
		for (int i = 0; i < ConfigurationPriviRex.NbFormatsSortie; i++) ConfigurationPriviRex.TabFormatsSortie[i] = true;
	}

	/** La trace de la génération, précédée de FIN ou d'ABANDON ; niveau comme le curseur de la fenêtre V2 (1 à 4) */
	static String Genere(String machine, String raffinement, int niveau, String oracle, boolean verifier, boolean nettoyer) {
		StringWriter trace = new StringWriter();
		MethodesNonFonctionnelles.terminal = new PrintWriterPriviRex(trace, false);
		MethodesNonFonctionnelles.SeulementPOLieesAFalse = (niveau == 2);
		boolean fin = new priviRex_2().GenerationDesSTE(machine, raffinement, 0, nettoyer, 'G', ' ', 'X', niveau == 1,
				verifier, oracle, "", niveau == 4);
		return (fin ? "FIN\n" : "ABANDON\n") + trace;
	}

	/** Les dossiers de travail présents dans le dossier courant */
	static int NbDossiersDeTravail() {
		String[] noms = new File(".").list((d, nom) -> nom.startsWith(ConfigurationPriviRex.NomDossierDeBase));
		return noms.length;
	}
}
