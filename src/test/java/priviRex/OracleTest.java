package priviRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Test;

/** L'oracle : sa lecture, et la génération qui le prend pour vrai ou le vérifie */
public class OracleTest {

	@Before
	public void Reinitialise() {
		Generations.Reinitialise();
	}

	@Test
	public void oraclePrisPourVrai() {
		String trace = Generations.Genere(Generations.MACHINE, "", 3, Generations.ORACLE, false, true);
		assertFalse(trace.contains("E1 --inc--> E0"));
		assertTrue(trace.contains("E1 --inc--> E1 : G"));
		assertTrue(trace.contains("E0 --inc--> E1 : T"));
	}

	@Test
	public void oracleVerifie() {
		String trace = Generations.Genere(Generations.MACHINE, "", 3, Generations.ORACLE, true, true);
		assertTrue(trace.contains("E1 --inc--> E0 : G"));
		assertTrue(trace.contains("Oracle r\u00e9fut\u00e9 : Att(1,0,0)"));
		// les faits confirmés par la preuve ne sont pas signalés
		assertFalse(trace.contains("Oracle r\u00e9fut\u00e9 : Init"));
	}

	/** Lit un oracle de deux états a, b et d'un événement e, suivis des faits donnés */
	private GestionFormatIntermediaire LitOracle(String faits, StringWriter trace) throws IOException {
		File oracle = File.createTempFile("PriviRex", ".Oracle");
		oracle.deleteOnExit();
		FileWriter out = new FileWriter(oracle);
		out.write("AssocNumEtat-Etat(0,\"a\")\nAssocNumEtat-Etat(1,\"b\")\nAssocNumEv-Ev(0,\"e\")\n" + faits);
		out.close();
		return new GestionFormatIntermediaire(new PrintWriterPriviRex(trace, false), oracle.getPath(), 2, 1);
	}

	@Test
	public void lectureDeLOracle() throws IOException {
		StringWriter trace = new StringWriter();
		// un mot inconnu est signalé sans arrêter la lecture ; une assertion mal formée l'arrête
		GestionFormatIntermediaire GFI = LitOracle("Init(0,T)\nBidule\nDecl(0,0,G)\nInit(1 F)\nAtt(0,1,0,T)\n", trace);
		assertEquals(GFI_Datas.TjrsV, GFI.EstInitial(0));
		assertEquals(GFI_Datas.AvecG, GFI.DonneDecl(0, 0));
		assertTrue(trace.toString().contains("Identificateur non reconnu : 'Bidule'"));
		assertTrue(trace.toString().contains("Erreur dans le traitement de l'identificateur : 'Init'"));
		assertEquals(GFI_Datas.Inconnu, GFI.EstInitial(1));
		assertEquals(GFI_Datas.Inconnu, GFI.DonneAtt(0, 1, 0));
	}

	/** Un commentaire collé à la parenthèse fermante n'arrête pas la lecture */
	@Test
	public void commentaireApresParenthese() throws IOException {
		GestionFormatIntermediaire GFI = LitOracle("Init(0,T)// initial\nInit(1,F)\n", new StringWriter());
		assertEquals(GFI_Datas.TjrsF, GFI.EstInitial(1));
	}
}
