// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : les constantes de Grappa,
// dont PriviRex n'utilise aucune.
package att.grappa;

public interface GrappaConstants {
}
