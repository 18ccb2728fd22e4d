/* Stand-in for the Lua runtime library (liblua.so): Cysc loads it; the script itself is stood in by game.c. */
