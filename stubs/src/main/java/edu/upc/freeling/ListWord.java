// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.util.ArrayList;

public class ListWord extends ArrayList<Word> {
}
