/* Stand-in for FreeLing's native library libfreeling_javaAPI.so, which ServicoFreeling loads: empty, since the Java stand-in needs no native code. */
