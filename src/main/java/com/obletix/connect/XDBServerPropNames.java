package com.obletix.connect;

// The server's property names; XDatabaseMetaData spells each one out where it reads it.
public interface XDBServerPropNames {
}
