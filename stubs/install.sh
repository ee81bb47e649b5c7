#!/bin/bash
# Lays the stand-ins where the examples' main methods look for them (run as root, after `mvn -B verify`).
# Tests never need it: they pass the repository's own paths.
set -e
cd "$(dirname "$0")/.."
mkdir -p /opt/knowledgebase
cp stubs/target/libfreeling_javaAPI.so /opt/knowledgebase/
mkdir -p /home/analista/LX-Tagger/POSTagger/Tagger
cp stubs/lx-tagger/run-Tagger.sh /home/analista/LX-Tagger/POSTagger/Tagger/
# FreeLing's data directory (stubs/freeling/pt/dicc.src is a link to 003's resources/dicc.src)
mkdir -p /usr/local/share/freeling
cp -rL stubs/freeling/pt stubs/freeling/en /usr/local/share/freeling/
# the Portuguese MaltParser model of ParserMaltParser.main and GeradorSentenca.main
mkdir -p /opt/knowledgebase/maltparser
cp analisesintatica/maltparser/pt_br-liblinear.mco /opt/knowledgebase/maltparser/
# knowledgebase: the knowledge base's settings and the disambiguation model they name
cp knowledgebase/conf/KnowledgeBase.xml knowledgebase/conf/LinkDisambiguator.model /opt/knowledgebase/
