package com.elneren.common.view.community

/** Where an author row is shown; each place shows a different set of its parts. */
enum class BBSUserSectionType { Link, LinkComment, GameComment, MOMENT, LinkAD, FOLLOW, FOLLOW_V2, STORY }
