package com.bridania.master.saves;

// Common base type for items the user saves in the local database
public abstract class UserSave
{
}
