#!/bin/bash
# Stand-in for the Oracle server (instance acaprd) that the programs query: prepares a PostgreSQL
# database acaprd on this machine's server (127.0.0.1:5432, superuser postgres, trust auth).
# Usage: stubs/acaprd-db.sh [role]   creates the login role (default ohmstore) with the password of
# DBAccessInfo.DBpassword, (re)creates database acaprd owned by it and loads src/main/sql/acaprd.sql.
set -e
cd "$(dirname "$0")/.."
role=${1:-ohmstore}
password=$(sed -n 's/.*String DBpassword = "\(.*\)";/\1/p' src/main/java/unnamed/DBAccessInfo.java)
psql="psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -p 5432"

$psql -U postgres -d postgres -v role="$role" -v password="$password" <<'SQL'
SELECT format('CREATE ROLE %I', :'role') WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'role') \gexec
ALTER ROLE :"role" LOGIN PASSWORD :'password';
DROP DATABASE IF EXISTS acaprd WITH (FORCE);
CREATE DATABASE acaprd OWNER :"role";
SQL
$psql -U "$role" -d acaprd -f src/main/sql/acaprd.sql
echo "Database acaprd prepared for role $role."
