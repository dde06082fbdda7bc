package com.f3p.commons;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Metodi di utilita' generali.
 */
public class Utils {

	/** Segni diacritici separati dalla lettera dalla normalizzazione NFD */
	private static final Pattern DIACRITICS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

	/**
	 * Questo metodo permette di capire se una stringa e' vuota.
	 * 
	 * @param sValue Stringa da controllare
	 * @return true se la stringa e' null o di lunghezza zero
	 */
	public static boolean isEmptyString(String sValue) {
		return sValue == null || sValue.length() == 0;
	}

	/**
	 * Questo metodo converte le lettere accentate nella corrispondente lettera ASCII.
	 * 
	 * @param sValue Stringa da convertire
	 * @return Stringa convertita
	 */
	public static String convertNonAscii(String sValue) {
		return DIACRITICS.matcher(Normalizer.normalize(sValue, Normalizer.Form.NFD)).replaceAll("");
	}

	/**
	 * Questo metodo inserisce un elemento nella posizione data, sostituendo quello presente;
	 * se la lista e' piu' corta viene allungata con elementi null.
	 * 
	 * @param arList Lista da modificare
	 * @param iIndex Posizione dell'elemento
	 * @param obj Elemento da inserire
	 */
	public static <T> void addToArrayList(ArrayList<T> arList, int iIndex, T obj) {
		while (arList.size() <= iIndex) {
			arList.add(null);
		}
		arList.set(iIndex, obj);
	}

	/**
	 * Questo metodo divide una stringa in una lista sulla base del separatore; ogni elemento
	 * viene privato degli spazi iniziali e finali.
	 * 
	 * @param sValue Stringa da dividere
	 * @param sSep Separatore
	 * @return List
	 */
	public static List<String> splitIntoList(String sValue, String sSep) {
		List<String> list = new ArrayList<String>();
		for (String sPart : sValue.split(Pattern.quote(sSep))) {
			list.add(sPart.trim());
		}
		return list;
	}
}
