#!/bin/bash
# Stand-in for LX-Tagger's run-Tagger.sh: tags the Portuguese text on stdin by plain rules, one line of word/TAG per sentence.
# Rules: closed-class words, contractions split (no -> em/PREP o/DA), digits, punctuation (a * on the side of a space),
# capitals (proper nouns), suffixes; anything else is a common noun.
exec awk '
function put(tag, palavras,   a, n, i) { n = split(palavras, a, " "); for (i = 1; i <= n; i++) T[a[i]] = tag }
function lc(w,   k) { w = tolower(w); for (k = 1; k <= nMai; k++) gsub(MAI[k], MIN[k], w); return w }
function cap(w,   s) { s = substr(w, 1, 2); return substr(w, 1, 1) ~ /[A-Z]/ || (substr(w, 1, 1) > "~" && lc(s) != s) }
function classe(i,   w, lw) {
	w = tk[i]; lw = lc(w)
	if (lw == "a") return (i < m && (cap(tk[i+1]) || tk[i+1] ~ /^[0-9]/ || lc(tk[i+1]) ~ /(ar|er|ir)$/)) ? "PREP" : "DA"
	if (lw in T) return T[lw]
	if (w ~ /^[0-9]/) return "CARD"
	if (cap(w)) return "PNM"
	if (w ~ /^[-\/+=*&%#@]+$/) return "PNT"
	if (length(lw) < 5) return "CN"
	if (lw ~ /mente$/) return "ADV"
	if (lw ~ /ndo$/) return "GER"
	if (lw ~ /(ar|er|ir)$/) return "INF"
	if (lw ~ /(ad|id)(o|a|os|as)$/) return "PPA"
	if (lw ~ /(ou|ei|ram|ava|avam)$/) return "V"
	if (lw ~ /(os|iv|eir|ic)(o|a|os|as)$|(vel|veis|ês|eses)$/) return "ADJ"
	return "CN"
}
function token(i,   w, c, p) {
	if (i in pnt) return pnt[i] "/PNT"
	w = tk[i]; c = C[lc(w)]
	if (c == "") return w "/" classe(i)
	split(c, p, " ")
	if (cap(w)) p[1] = toupper(substr(p[1], 1, 1)) substr(p[1], 2)
	return p[1] "/PREP " p[2] "/" T[p[2]]
}
function palavra() { if (w != "") tk[++m] = w; w = "" }
function periodo(   i, s) {
	palavra()
	for (i = 1; i <= m; i++) s = s (i > 1 ? " " : "") token(i)
	if (m) print s
	m = 0; delete tk; delete pnt
}
BEGIN {
	nMai = split("À Á Â Ã É Ê Í Ó Ô Õ Ú Ç", MAI, " "); split("à á â ã é ê í ó ô õ ú ç", MIN, " ")
	put("DA", "o a os as"); put("UM", "um uma"); put("IA", "uns umas")
	put("PREP", "de em por para com sem sob sobre entre até desde contra após perante")
	put("CJ", "e ou mas porém contudo todavia que se porque embora nem pois quando como")
	put("PRS", "eu tu ele ela nós vós eles elas você vocês mim ti si"); put("CL", "me te lhe lhes vos")
	put("REL", "qual quais cujo cuja cujos cujas onde quem")
	put("DEM", "este esta estes estas esse essa esses essas aquele aquela aqueles aquelas isto isso aquilo")
	put("POSS", "meu minha meus minhas teu tua teus tuas seu sua seus suas nosso nossa nossos nossas")
	put("IND", "algum alguma alguns algumas nenhum nenhuma todo toda todos todas outro outra outros outras cada qualquer tudo nada alguém ninguém")
	put("ADV", "não sim já ainda também muito pouco mais menos bem mal sempre nunca aqui ali lá hoje ontem amanhã depois antes agora talvez só apenas")
	put("ORD", "primeiro primeira terceiro terceira último última"); put("ITJ", "oh ah olá")
	put("CARD", "dois duas três quatro cinco seis sete oito nove dez cem mil")
	put("INF", "ir ser ter ver dar ler pôr vir")
	put("V", "é são era eram foi foram será serão seja sejam está estão estava estavam esteve tem têm tinha tinham teve há havia houve vai vão ia iam faz fazem fez pode podem podia deve devem quer querem diz dizem disse")
	n = split("do=de o,da=de a,dos=de os,das=de as,no=em o,na=em a,nos=em os,nas=em as,ao=a o,aos=a os,à=a a,às=a as,pelo=por o,pela=por a,pelos=por os,pelas=por as,num=em um,numa=em uma,dum=de um,duma=de uma,deste=de este,desta=de esta,disto=de isto,desse=de esse,dessa=de essa,disso=de isso,neste=em este,nesta=em esta,nisso=em isso,daquele=de aquele,daquela=de aquela,naquele=em aquele,naquela=em aquela", a, ",")
	for (i = 1; i <= n; i++) { split(a[i], p, "="); C[p[1]] = p[2] }
	split("av sr sra dr dra prof profa", a, " "); for (i in a) ABREV[a[i]] = 1
	PONT = ".,;:!?()[]\""
}
{ t = t $0 " " }
END {
	n = length(t)
	for (i = 1; i <= n; i++) {
		c = substr(t, i, 1)
		if (c ~ /[ \t\r]/) { palavra(); continue }
		antes = substr(t, i - 1, 1); depois = substr(t, i + 1, 1)
		if (!index(PONT, c) || (c ~ /[.,]/ && w ~ /[0-9]$/ && depois ~ /[0-9]/)) { w = w c; continue }
		if (c == "." && (lc(w) in ABREV || w ~ /^[A-Z]$/)) { w = w c; continue }
		palavra()
		pnt[++m] = (depois ~ /[ \t\r]/ || i == n) ? c "*" : (i > 1 && antes ~ /[ \t\r]/) ? "*" c : c
		tk[m] = c
		if (c ~ /[.!?]/ && (depois ~ /[ \t\r]/ || i == n)) periodo()
	}
	periodo()
}'
