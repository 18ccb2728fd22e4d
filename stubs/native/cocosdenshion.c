/* Stand-in for the Cocos2d-x engine's sound library (libcocosdenshion.so): Cysc loads it; nothing here is called. */
